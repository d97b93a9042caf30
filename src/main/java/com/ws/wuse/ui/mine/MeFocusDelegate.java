/*
 * Binds the follow and fans screen's views: a radio group that picks the tab, a pull-to-refresh
 * layout around a vertical list, a search icon and one empty-state image per tab. The activity
 * reaches these views only through the getters, which return null until initWidget has run.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class MeFocusDelegate extends AppDelegate {
    private RadioGroup meFocusMenu;
    private PullableRecyclerView meFocusRecycler;
    private PullToRefreshLayout meFocusRefresh;
    private ImageView meFocusSearch;
    /**
     * The empty-state images are only looked up and exposed here; showing or hiding them is left
     * to callers.
     */
    private ImageView meFocusEmpty;
    private ImageView meFansEmpty;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_focus;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public ImageView getMeFocusEmpty() {
        return meFocusEmpty;
    }

    public ImageView getMeFansEmpty() {
        return meFansEmpty;
    }

    @Override
    public void initWidget() {
        meFocusMenu = get(R.id.me_focus_menu);
        meFocusSearch = get(R.id.me_focus_search);
        meFocusRefresh = get(R.id.me_focus_refresh);
        meFocusRecycler = get(R.id.me_focus_recycler);
        // A vertical, non-reversed linear layout puts one user per row in list order.
        meFocusRecycler.setLayoutManager(new LinearLayoutManager(getContext(),OrientationHelper.VERTICAL,false));
        meFocusEmpty=get(R.id.me_focus_empty);
        meFansEmpty=get(R.id.me_fans_empty);
    }

    public PullableRecyclerView getMeFocusRecycler() {
        return meFocusRecycler;
    }

    public PullToRefreshLayout getMeFocusRefresh() {
        return meFocusRefresh;
    }

    /**
     * The activity reads this group's checked radio button id to decide which tab's list to load
     * and how to bind each row.
     */
    public RadioGroup getMeFocusMenu() {
        return meFocusMenu;
    }

    public ImageView getMeFocusSearch() {
        return meFocusSearch;
    }
}
