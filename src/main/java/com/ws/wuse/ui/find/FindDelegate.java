/*
 * Sets up the find screen's views: it inflates activity_find and finds the pull-to-refresh layout
 * and the recycler inside it. The recycler gets a three-column grid where adapter position 0 spans
 * all columns, so the recommended-users header runs full width above the video tiles. FindActivity
 * reaches both views through the getters after initWidget has run; there is no toolbar or options
 * menu.
 */
package com.ws.wuse.ui.find;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class FindDelegate extends AppDelegate {

    private PullableRecyclerView findRecycler;

    private PullToRefreshLayout findRefresh;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_find;
    }

    @Override
    public void initWidget() {
        findRefresh = get(R.id.find_refresh);
        findRecycler = get(R.id.find_recycler);
        findRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header row added by RecyclerAdapter.headRecycleAdapter, so it
                // takes all 3 spans, and each video tile takes 1.
                return position == 0 ? 3 : 1;
            }
        });
        findRecycler.setLayoutManager(gridLayoutManager);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public PullableRecyclerView getFindRecycler() {
        return findRecycler;
    }

    public PullToRefreshLayout getFindRefresh() {
        return findRefresh;
    }
}
