/*
 * Binds each Comment to a row of the given layout: the writer's name and the comment go in as
 * text, and Picasso fetches the writer's picture, resized to 35 by 35 and centre-cropped.
 */
package com.jaldevio.ajmal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The comments of a post: writer's picture and name, then the comment.
 */
public class CommentAdapter extends ArrayAdapter<Comment> {
    /**
     * Kept for getView, which inflates rows itself with this id.
     */
    private int LayoutResID;

    public CommentAdapter(Context c, int id, ArrayList<Comment> list) {
        super(c, id, list);
        this.LayoutResID = id;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        // A recycled row is reused as it is, so the layout must hold all three ids looked up
        // below.
        View view = itemView != null ? itemView : LayoutInflater.from(getContext()).inflate(LayoutResID, parent, false);
        Comment comment = getItem(position);
        ((TextView) view.findViewById(R.id.row_comment_user)).setText(comment.getNameuser());
        ((TextView) view.findViewById(R.id.row_comment_text)).setText(comment.getComment());
        // The picture loads asynchronously, so the row is returned before the image is set.
        Picasso.with(getContext()).load(comment.getImguser()).resize(35, 35).centerCrop().into((ImageView) view.findViewById(R.id.row_comment_img));
        return view;
    }
}
