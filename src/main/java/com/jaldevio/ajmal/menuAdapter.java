/*
 * Turns a list of menucat items into rows, each inflated from the layout id given to the
 * constructor. Each row shows the item's name in an Arabic font loaded from the app assets, and
 * its image fetched by Picasso.
 */
package com.jaldevio.ajmal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class menuAdapter extends ArrayAdapter {
    private List<menucat> mylist;
    private Context context;
    private int LayoutResID;

    public menuAdapter(Context c, int id,List<menucat> list) {
        // Only the context and layout go to the superclass. The rows come from mylist, which is
        // why getCount is overridden to report its size.
        super(c, id);
        this.mylist = list;
        this.context=c;
        this.LayoutResID=id;
    }
    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(LayoutResID,parent,false);
        TextView tittle= view.findViewById(R.id.row_menu_text);
        ImageView img= view.findViewById(R.id.row_menu_img);
        // Appending an empty string turns a null name into the text "null".
        tittle.setText(mylist.get(position).getName()+"");
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansArabic.ttf");
        tittle.setTypeface(myTypeface);
        // The image is scaled to 100 by 100 pixels and centre-cropped before it is placed in the
        // row's ImageView.
        Picasso.with(context).load(mylist.get(position).getImg()).resize(100,100).centerCrop().into(img);
        return view;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }
}
