/*
 * Holds the pull-to-refresh container, the swipe recycler view and the empty-list image from
 * activity_black_list, and wraps the calls the activity makes on them. Pull-up starts off in
 * initWidget and turns on only when setPullUpEnable(true) is called.
 */
package com.ws.wuse.ui.setting;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableSwipeRecyclerView;

public class BlackListDelegate extends AppDelegate {
    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableSwipeRecyclerView mSwipeMenuRecyclerView;
    private ImageView mSettingBlackEmpty;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initWidget() {
        mPullToRefreshLayout = get(R.id.refresh_layout);
        mSwipeMenuRecyclerView = get(R.id.recycler_view);
        mSettingBlackEmpty = get(R.id.setting_black_empty);
        //默认不能 加载更多
        setPullUpEnable(false);
    }

    /**
     * 下拉和上拉的监听
     * @param pullListener
     */
    public void setOnPullListener(PullToRefreshLayout.OnPullListener pullListener) {
        mPullToRefreshLayout.setOnPullListener(pullListener);
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete(final boolean isRefresh) {
        // Posting to the UI thread lets this work whichever thread the request callback runs on;
        // isRefresh picks which finish call ends the spinner that began the load.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRefresh)
                    mPullToRefreshLayout.refreshFinish(0);
                else
                    mPullToRefreshLayout.loadmoreFinish(0);
            }
        });
    }

    /**
     * 设置是否可以上拉加载
     * @param enable
     */
    public void setPullUpEnable(boolean enable) {
        mPullToRefreshLayout.setPullUpEnable(enable);
    }

    /**
     * 初始话 recycleView
     * @param adapter
     */
    public void initSwipeMenuRecyclerView(RecyclerView.Adapter adapter) {
        // 纵向布局
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes do not change its own size, so item updates do
        // not re-measure the view itself.
        mSwipeMenuRecyclerView.setHasFixedSize(true); // 让RecyclerView保持固定的大小
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置Item默认动画

        // The adapter belongs to the activity, which fills it with addAll and clears it on
        // refresh; the list shows whatever it holds.
        mSwipeMenuRecyclerView.setAdapter(adapter);
    }

    public ImageView getmSettingBlackEmpty() {
        return mSettingBlackEmpty;
    }

}
