/*
 * canPullDown is true whenever the list cannot scroll further up, which includes content shorter
 * than the view. canPullUp also needs an adapter with at least one item, so an empty list never
 * loads more.
 */
package com.ws.wuse.widget.recyclerviewpulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * PullToRefreshLayout 里用的 RecyclerView：到顶可下拉，有内容且到底可上拉。
 */
public class PullableRecyclerView extends RecyclerView implements Pullable {

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        // 空列表没有"更多"可加载
        Adapter adapter = getAdapter();
        return adapter != null && adapter.getItemCount() > 0 && !canScrollVertically(1);
    }
}
