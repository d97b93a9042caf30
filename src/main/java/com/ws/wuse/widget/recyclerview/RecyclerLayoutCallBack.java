/*
 * Callbacks that create a view holder for a view type and bind an item to it.
 */
package com.ws.wuse.widget.recyclerview;

import android.view.ViewGroup;

public interface RecyclerLayoutCallBack<T> {
    RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(int position, RecyclerViewHolder holder, T item);
}
