/*
 * One callback that binds an item of type T to a view holder.
 */
package com.ws.wuse.widget.recyclerview;

public interface RecyclerCallBack<T> {
    void onBindViewHolder(int position, RecyclerViewHolder holder, T item );
}
