/*
 * Each row holder keeps a SparseArray cache from view id to child view, so repeated binding looks
 * each id up only once. The setters fetch views through getView and return the holder, so calls
 * can be chained.
 */
package com.ws.wuse.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

/**
 * Holder of one RecyclerAdapter row: finds views by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: asking for the wrong type fails with a ClassCastException at the
     * caller's assignment. An id that is not found is cached as null, so it is searched again on
     * the next call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Sets the text from a string resource.
     */
    public RecyclerViewHolder setText(int viewId, int textResId) {
        TextView view = getView(viewId);
        view.setText(textResId);
        return this;
    }

    public RecyclerViewHolder setImageByResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Loads an image URL into the ImageView with Glide; circle crops it round (as head images are).
     */
    public RecyclerViewHolder glideImageUrl(int viewId, String url, boolean circle) {
        ImageView view = getView(viewId);
        if (circle) {
            // With circle set, Glide applies the crop-circle transformation to the loaded bitmap
            // before showing it.
            Glide.with(view.getContext()).load(url).bitmapTransform(new CropCircleTransformation(view.getContext())).into(view);
        } else {
            Glide.with(view.getContext()).load(url).into(view);
        }
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
