/*
 * Binds the follow screen's views from activity_follow_list and gives the fragment access to them.
 * It sets up the followed-channel recycler, wires its pull listener and pull-up and pull-down
 * switches, and resets refresh indicators on the UI thread. initWidget must run before any other
 * method, because the others use the fields it fills.
 */
package com.ws.wuse.ui.follow;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import com.ws.wuse.R;
import com.ws.wuse.adapter.FollowEmptyRoomListAdapter;
import com.ws.wuse.adapter.LiveRoomListAdapter;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

/**
 * Holds two pull-to-refresh areas, the followed-channel list and the recommendation list, plus a
 * plain empty layout. The fragment toggles their visibility.
 */
public class FollowRoomListDelegate extends AppDelegate  {

    /**
     * Followed-channel list and its refresh container, bound to follow_recycler and
     * follow_refresh.
     */
    private PullableRecyclerView mPullableRecyclerView;
    private PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Recommendation list, its refresh container and the plain empty layout; the fragment reaches
     * these through the getters.
     */
    private PullableRecyclerView mEmptyPullableRecyclerView;
    private PullToRefreshLayout mEmptyPullToRefreshLayout;
    private LinearLayout mEmptyLayout;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_follow_list;
    }

    public  PullToRefreshLayout getPullToRefreshLayout(){
        return  mPullToRefreshLayout;
    }

    public LinearLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    @Override
    public void initWidget() {
        mPullToRefreshLayout = get(R.id.follow_refresh);
        mPullableRecyclerView = get(R.id.follow_recycler);


        mEmptyPullToRefreshLayout=get(R.id.follow_empty_refresh);
        mEmptyPullableRecyclerView=get(R.id.follow_empty_recycler);
        mEmptyLayout=get(R.id.follow_empty_layout);
        // Pull-up starts off; loadData turns it on once the server reports more pages.
        setPullUpEnable(false);
    }

    public PullToRefreshLayout getEmptyPullToRefreshLayout() {
        return mEmptyPullToRefreshLayout;
    }

    public PullableRecyclerView getEmptyPullableRecyclerView() {

        return mEmptyPullableRecyclerView;
    }

    /**
     * Only the followed list gets this listener; the fragment sets the recommendation area's
     * listener directly.
     */
    public void setOnPullListener( PullToRefreshLayout.OnPullListener pullListener){
        mPullToRefreshLayout.setOnPullListener(pullListener);
    }

    /**
     * Uses a vertical linear layout for the followed channels.
     */
    public void initRecyclerView(LiveRoomListAdapter adapter) {
        mPullableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPullableRecyclerView.setAdapter(adapter);
    }

    /**
     * Sets a linear layout on the recommendation recycler; the fragment's initRecycle replaces it
     * with its own grid layout and adapter.
     */
    public void initEmptyRecyclerView(FollowEmptyRoomListAdapter adapter) {
        mEmptyPullableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEmptyPullableRecyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the UI thread so callers in network callbacks can use it; true ends the pull-down
     * refresh, false ends the load-more.
     */
    public void onRefreshComplete(final boolean isRfresh) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRfresh) {
                    mPullToRefreshLayout.refreshFinish(0);
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            }
        });
    }


    /**
     * Same as onRefreshComplete, but for the recommendation area's refresh container.
     */
    public void onEmptyRefreshComplete(final boolean isRfresh) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRfresh) {
                    mEmptyPullToRefreshLayout.refreshFinish(0);
                } else {
                    mEmptyPullToRefreshLayout.loadmoreFinish(0);
                }
            }
        });
    }

    public void setPullUpEnable(boolean enable) {
        mPullToRefreshLayout.setPullUpEnable(enable);
    }

    public void setEmptyPullUpEnable(boolean enable) {
        mEmptyPullToRefreshLayout.setPullUpEnable(enable);
    }

    public void setPullDownEnable(boolean enable) {
        mPullToRefreshLayout.setPullDownEnable(enable);
    }

    public void setEmptyPullDownEnable(boolean enable) {
        mEmptyPullToRefreshLayout.setPullDownEnable(enable);
    }
}
