/*
 * Binds the manager screen's pull-to-refresh layout, swipe list and empty-state image, and wraps
 * the refresh layout's listener, completion and pull-up calls for the activity. Pull-up loading
 * starts disabled. No options menu or toolbar is supplied.
 */
package com.ws.wuse.ui.setting;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableSwipeRecyclerView;

public class SettingMyManagerDelegate extends AppDelegate {

    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableSwipeRecyclerView mSwipeMenuRecyclerView;
    private ImageView mSettingBlackEmpty;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_my_manager;
    }

    @Override
    public void initWidget() {
        mPullToRefreshLayout = get(R.id.refresh_layout);
        mSwipeMenuRecyclerView = get(R.id.recycler_view);
        mSettingBlackEmpty = get(R.id.setting_black_empty);

        // 默认上拉加载更多无效
        setPullUpEnable(false);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * 设置下拉刷新的监听器
     */
    public void setOnPullListener(PullToRefreshLayout.OnPullListener pullListener) {
        mPullToRefreshLayout.setOnPullListener(pullListener);
    }

    /**
     * Posts to the UI thread so a network callback can call it safely. isRefresh true finishes the
     * pull-down state and false finishes the pull-up state, both with argument 0.
     */
    public void onRefreshComplete(final boolean isRefresh) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mPullToRefreshLayout.refreshFinish(0);
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            }
        });
    }

    /**
     * 设置上拉加载是否可用
     */
    public void setPullUpEnable(boolean enable) {
        mPullToRefreshLayout.setPullUpEnable(enable);
    }

    /**
     * Must run after initWidget because it configures the bound list: a vertical linear layout,
     * fixed size and the default item animator are applied before the adapter is attached.
     */
    public void initSwipeMenuRecyclerView(RecyclerView.Adapter adapter){
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));// 布局管理器。
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        mSwipeMenuRecyclerView.setAdapter(adapter);
    }

    /**
     * The activity uses this to show or hide the empty-state image depending on the load result.
     */
    public ImageView getmSettingBlackEmpty() {
        return mSettingBlackEmpty;
    }
}
