/*
 * Screen holder for the notifications page: it inflates the layout, finds the tab radio group, the
 * pull-to-refresh container, the recycler and the empty-state image, and exposes them through
 * getters. MeNotifyActivity reads the checked tab and drives loading through these. No toolbar or
 * options menu is supplied.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class MeNotifyDelegate extends AppDelegate {

    private RadioGroup meNotifyMenu;
    private PullToRefreshLayout meNotifyRefresh;
    private PullableRecyclerView meNotifyRecycler;
    private ImageView meNotifyEmpty;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_notify;
    }

    @Override
    public void initWidget() {
        // Fields stay null until this lookup runs, so the activity may call the getters only after
        // initialisation.
        meNotifyMenu = get(R.id.me_notify_menu);
        meNotifyRefresh = get(R.id.me_notify_refresh);
        meNotifyRecycler = get(R.id.me_notify_recycler);
        // A vertical, non-reversed layout manager is set here, because the recycler shows no rows
        // without one.
        meNotifyRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        meNotifyEmpty = get(R.id.me_notify_empty);
    }

    public ImageView getMeNotifyEmpty(){
        return meNotifyEmpty;
    }


    public RadioGroup getMeNotifyMenu() {
        return meNotifyMenu;
    }

    public PullableRecyclerView getMeNotifyRecycler() {
        return meNotifyRecycler;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public PullToRefreshLayout getMeNotifyRefresh() {
        return meNotifyRefresh;
    }


}
