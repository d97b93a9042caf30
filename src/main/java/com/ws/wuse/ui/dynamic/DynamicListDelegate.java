/*
 * Holds the views of the dynamic-feed screen. It inflates fragment_dynamic, looks up the
 * pull-to-refresh container and its recycler, gives the recycler a vertical linear layout, and
 * hands both to the presenter.
 */
package com.ws.wuse.ui.dynamic;

import android.support.v7.widget.LinearLayoutManager;

import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class DynamicListDelegate extends AppDelegate {
    private PullToRefreshLayout mDynamicRefresh;
    private PullableRecyclerView mDynamicRecycler;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initWidget() {
        mDynamicRefresh = get(R.id.fragment_dynamic_refresh);
        mDynamicRecycler = get(R.id.fragment_dynamic_recycler);
        mDynamicRecycler.setHasFixedSize(true);
        mDynamicRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
    }

    public PullToRefreshLayout getmDynamicRefresh() {
        return mDynamicRefresh;
    }

    public PullableRecyclerView getmDynamicRecycler() {
        return mDynamicRecycler;
    }

    /**
     * Pulling is enabled and the listener attached only when a network is available at call time.
     * Offline, both directions are disabled and the listener is not set, so later pulls never
     * reach it.
     */
    public void setOnPullListener(PullToRefreshLayout.OnPullListener mListener) {
        if (!NetUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            mDynamicRefresh.setPullUpEnable(false);
            mDynamicRefresh.setPullDownEnable(false);
        } else {
            mDynamicRefresh.setPullUpEnable(true);
            mDynamicRefresh.setPullDownEnable(true);
            mDynamicRefresh.setOnPullListener(mListener);
        }
    }
}
