/*
 * Callbacks that bind an item to a holder and handle an item click.
 */
package com.ws.wuse.widget.recyclerview;

import android.view.View;

public interface RecyclerClickCallBack<T> {
    void onBindViewHolder(int position, RecyclerViewHolder holder, T item);

    void onItemClick(View view, int position);
}
