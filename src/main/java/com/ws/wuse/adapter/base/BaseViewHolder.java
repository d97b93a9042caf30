package com.ws.wuse.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

/**
 * Holder of one BaseQuickAdapter row. Views are found once by id and kept (RecyclerViewHolder); the
 * setters return the holder so calls can be chained.
 */
public class BaseViewHolder extends RecyclerViewHolder {

    protected final Context context;
    public View convertView;

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.convertView = view;
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Loads the picture at url into the ImageView.
     */
    public BaseViewHolder setImageUrl(int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        Glide.with(context).load(imageUrl).crossFade().into(view);
        return this;
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        super.setOnClickListener(viewId, listener);
        return this;
    }
}
