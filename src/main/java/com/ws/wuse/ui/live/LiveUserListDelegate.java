/*
 * Wraps a screen layout holding a title, a pull-to-refresh container and a recycler view. It lets
 * callers set the title, attach an adapter, register a pull listener and end a refresh or
 * load-more animation. initWidget must run first, since it looks up every view the other methods
 * use.
 */
package com.ws.wuse.ui.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class LiveUserListDelegate extends AppDelegate {

    PullToRefreshLayout mRefreshLayout;

    private TextView mTvTitle;
    private PullableRecyclerView mRecyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_live_user_list_layout;
    }

    @Override
    public void initWidget() {
        mTvTitle = get(R.id.tv_title);
        mRefreshLayout = get(R.id.refresh_view);
        mRecyclerView = get(R.id.pullableRecyclerView);
        // 禁止上拉下拉
        mRefreshLayout.setPullUpEnable(false);
        mRefreshLayout.setPullDownEnable(false);
    }

    public void setLoadingListener(PullToRefreshLayout.OnPullListener loadmoreListener) {
        mRefreshLayout.setOnPullListener(loadmoreListener);
    }

    public void onRefreshComplete(final boolean isRefresh) {
        // The finish call runs 1000 ms later on a Handler tied to the calling thread's looper, so
        // this must be called from a looper thread. isRefresh chooses between ending the pull-down
        // refresh and ending the load-more.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mRefreshLayout.refreshFinish(0);
                } else {
                    mRefreshLayout.loadmoreFinish(0);
                }
            }
        }, 1000);
    }


    public void setTitle(String s) {
        mTvTitle.setText(s);
    }

    public void initRecyclerView(RecyclerView.Adapter adapter) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter
        mRecyclerView.setAdapter(adapter);

    }

}
