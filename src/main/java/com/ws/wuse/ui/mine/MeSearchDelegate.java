/*
 * Inflates the search screen and exposes its three views: the query input, the pull-to-refresh
 * container and the recycler inside it. The getters return null until initWidget runs, which also
 * gives the recycler a vertical linear layout. The activity owns the adapter, listeners and
 * paging.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class MeSearchDelegate extends AppDelegate {

    private EditText meSearchInput;

    private PullableRecyclerView meSearchRecycler;

    private PullToRefreshLayout meSearchRefresh;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_search;
    }

    @Override
    public void initWidget() {
        meSearchInput = get(R.id.me_search_input);
        meSearchRefresh = get(R.id.me_search_refresh);
        meSearchRecycler = get(R.id.me_search_recycler);
        meSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }


    public PullableRecyclerView getMeSearchRecycler() {
        return meSearchRecycler;
    }

    public EditText getMeSearchInput() {
        return meSearchInput;
    }

    public PullToRefreshLayout getMeSearchRefresh() {
        return meSearchRefresh;
    }
}
