/*
 * Holds the nearby screen's views: a two-column grid inside a pull-to-refresh layout, plus a
 * placeholder image for an empty list. The fragment supplies the adapter and the pull listener,
 * switches pull-down and pull-up on or off, and shows or hides the placeholder. onRefreshComplete
 * stops whichever spinner was running.
 */
package com.ws.wuse.ui.nearby;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class NearbyDelegate extends AppDelegate {

    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableRecyclerView mPullableRecyclerView;
    private ImageView mNearbyEmpty;

    @Override public int getRootLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override public void initWidget() {
        mPullToRefreshLayout = get(R.id.refreshLayout);
        mPullableRecyclerView = get(R.id.recyclerView);
        mNearbyEmpty = get(R.id.nearby_empty);
    }



    public void initRecyclerView(RecyclerView.Adapter adapter) {
        // Two items per row; the adapter's items fill the grid row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mPullableRecyclerView.setLayoutManager(gridLayoutManager);
        mPullableRecyclerView.setAdapter(adapter);
    }

    public  void onRefreshComplete(final boolean isRefresh){
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so callers
        // need not be on that thread; getActivity() must be non-null here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRefresh){
                    mPullToRefreshLayout.refreshFinish(0);
                }else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            }
        });
    }


    /**
     * 设置刷新事件
     */
    public void setOnPullListener(PullToRefreshLayout.OnPullListener pullListener) {
        mPullToRefreshLayout.setOnPullListener(pullListener);
    }

    /**
     * 是否可上拉
     */
    public void setPullUpEnable(boolean enable) {
        // The fragment turns this off when the server flags the last page, so load-more stops at
        // the end of the list.
        mPullToRefreshLayout.setPullUpEnable(enable);
    }
    /**
     * 是否可下拉
     */
    public void setPullDownEnable(boolean enable) {
        mPullToRefreshLayout.setPullDownEnable(enable);

    }

    /**
     * 是否显示空白占位图
     */
    public void setShowEmptyImage(boolean isShowEmpty){
        // GONE rather than INVISIBLE, so the hidden placeholder takes no space in the layout.
        mNearbyEmpty.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
    }
}
