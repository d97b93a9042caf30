/*
 * View holder for the live-session list: it names the layout, looks up the pull-to-refresh
 * container, the recycler and the empty-state image, and gives the recycler a vertical linear
 * layout. The activity reaches these views through the getters. The delegate supplies no options
 * menu and no toolbar.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class MeLiveDelegate extends AppDelegate {


    private PullToRefreshLayout meLiveRefresh;
    private PullableRecyclerView meLiveRecycler;
    private ImageView meLiveEmpty;

    public ImageView getMeLiveEmpty() {
        return meLiveEmpty;
    }
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_live;
    }

    @Override
    public void initWidget() {
        meLiveRefresh = get(R.id.me_live_refresh);
        meLiveRecycler = get(R.id.me_live_recycler);
        meLiveEmpty = get(R.id.me_live_empty);
        // The layout manager is set here so the recycler is ready before the activity attaches its
        // adapter.
        meLiveRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }
    public PullableRecyclerView getMeLiveRecycler() {
        return meLiveRecycler;
    }

    public PullToRefreshLayout getMeLiveRefresh() {
        return meLiveRefresh;
    }
}
