/*
 * A RecyclerView adapter that shows each imgCat's name after "#" in a TextView row, all rows in
 * one typeface read from the app's assets.
 */
package com.jaldevio.ajmal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The toolbar's hashtags: one "#word" each.
 */
public class MyResycelViewAdapterHashtag extends RecyclerView.Adapter<MyResycelViewAdapterHashtag.MyViewHolder> {
    private Typeface myTypeface;
    private ArrayList<imgCat> list;
    private Activity activity;

    public MyResycelViewAdapterHashtag(Context context, ArrayList<imgCat> list, Activity activity) {
        // Loaded once here and set on every bound row.
        this.myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansArabic.ttf");
        this.list = list;
        this.activity = activity;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of row_hashtag must be a TextView, or this cast fails.
        return new MyViewHolder((TextView) activity.getLayoutInflater().inflate(R.layout.row_hashtag, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A name such as "sea" is shown as "#sea".
        holder.text.setText("#" + list.get(position).getName());
        holder.text.setTypeface(myTypeface);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so this count follows its current size.
        return list.size();
    }
}
