/*
 * Screen holder for the live-money page: it inflates the layout, finds a number label, a
 * pull-to-refresh container, a recycler and an empty-state image, and hands them out through
 * getters. The recycler gets a vertical linear layout manager once it is found. No toolbar or
 * options menu is supplied.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class MeLiveMoneyDelegate extends AppDelegate {

    private TextView meLiveMoneyNumber;
    private PullToRefreshLayout meLiveMoneyRefresh;
    private PullableRecyclerView meLiveMoneyRecycler;
    private ImageView meLiveMoneyEmpty;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_live_money;
    }

    /**
     * Every widget field is null until this runs, so the getters are only usable after the base
     * class has called it.
     */
    @Override
    public void initWidget() {
        meLiveMoneyNumber = get(R.id.me_live_money_number);
        meLiveMoneyRefresh = get(R.id.me_live_money_refresh);
        meLiveMoneyRecycler = get(R.id.me_live_money_recycler);
        // The layout manager is set right after the lookup, because a RecyclerView lays out no
        // rows without one.
        meLiveMoneyRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        meLiveMoneyEmpty = get(R.id.me_live_money_empty);
    }

    public ImageView getMeLiveMoneyEmpty() {
        return meLiveMoneyEmpty;
    }

    /**
     * Returns 0 and the toolbar getter returns null, so this screen gets neither an options menu
     * nor a toolbar.
     */
    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public TextView getMeLiveMoneyNumber() {
        return meLiveMoneyNumber;
    }

    public PullableRecyclerView getMeLiveMoneyRecycler(){
        return meLiveMoneyRecycler;
    }

    public PullToRefreshLayout getMeLiveMoneyRefresh() {
        return meLiveMoneyRefresh;
    }
}
