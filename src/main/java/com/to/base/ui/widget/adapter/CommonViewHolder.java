/*
 * A row holder that caches child views by id, so the setters and findView search the row's view
 * tree only the first time an id is requested. The setters return the holder so calls can be
 * chained inside an adapter's convert.
 */
package com.to.base.ui.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View rootView, ViewGroup container) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        this.views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, ViewGroup container, int layout) {
        View rootView = LayoutInflater.from(context).inflate(layout, container, false);
        return new CommonViewHolder(context, rootView, container);
    }

    public CommonViewHolder setText2(int id, CharSequence text) {
        TextView view = findView(id);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextRes(int id, int stringId) {
        TextView view = findView(id);
        view.setText(stringId);
        return this;
    }


    public CommonViewHolder setImageRes(int id, int imageId) {
        ImageView view = findView(id);
        view.setImageResource(imageId);
        return this;
    }

    public CommonViewHolder setImage(int id, Drawable drawable) {
        ImageView view = findView(id);
        view.setImageDrawable(drawable);
        return this;
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // When findViewById returns null, null is stored, which reads as a miss, so an absent id
        // is searched again on every call.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        // This cast is unchecked, so asking for the wrong view type fails with a
        // ClassCastException where the result is assigned.
        return (T) view;
    }

}
