/*
 * Inflates the red-packet record screen and hands the activity its total label, pull-to-refresh
 * container and record list, looking each view up once in initWidget. The activity reaches these
 * views only through the getters, which return null until initWidget has run.
 */
package com.ws.wuse.ui.bag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class RedBagDynDelegate extends AppDelegate {

    private TextView redBagDynNumber;
    private PullableRecyclerView redBagDynRecycler;
    private PullToRefreshLayout redBagDynRefresh;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_red_bag_dyn;
    }

    @Override
    public void initWidget() {
        redBagDynNumber = get(R.id.red_bag_dyn_number);
        redBagDynRefresh = get(R.id.red_bag_dyn_refresh);
        redBagDynRecycler = get(R.id.red_bag_dyn_recycler);
        // A vertical, non-reversed linear layout stacks records top to bottom in list order.
        redBagDynRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    public TextView getRedBagDynNumber() {
        return redBagDynNumber;
    }

    public PullableRecyclerView getRedBagDynRecycler() {
        return redBagDynRecycler;
    }

    public PullToRefreshLayout getRedBagDynRefresh() {
        return redBagDynRefresh;
    }
}
