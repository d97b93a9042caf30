/*
 * Callbacks that bind items, supply the item count and handle item clicks.
 */
package com.ws.wuse.widget.recyclerview;

import android.view.View;

public interface RecyclerDynamicCallBack<T> {
    void onBindViewHolder(int position, RecyclerViewHolder holder, T item);

    int getItemCount();

    void onItemClick(View view, int position);
}
