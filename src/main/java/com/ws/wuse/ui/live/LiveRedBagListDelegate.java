/*
 * Holds the views of the red-bag list screen and exposes small setters, so the activity never
 * touches the PullToRefreshLayout or RecyclerView directly. Pull-up is disabled as soon as the
 * widgets are bound. The activity re-enables it only when a non-empty page arrives whose isFinish
 * is not 1.
 */
package com.ws.wuse.ui.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class LiveRedBagListDelegate extends AppDelegate {

    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableRecyclerView mPullableRecyclerView;
    private TextView mMoneyNum;
    private TextView mTitle;
    private ImageView mLiveRedBagEmpty;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_live_redbag_list;
    }

    public ImageView getLiveRedBagEmpty() {
        return mLiveRedBagEmpty;
    }

    @Override
    public void initWidget() {
        mPullToRefreshLayout = get(R.id.live_refresh);
        mPullableRecyclerView = get(R.id.live_recycler);
        mMoneyNum = get(R.id.me_money_number);
        mTitle = get(R.id.me_money_text);
        // Load-more starts off until a response shows there is more to fetch.
        setPullUpEnable(false);
        mLiveRedBagEmpty = get(R.id.me_live_redbag_empty);

    }


    public void setMoneyNum(int num) {
        mMoneyNum.setText(num + "");
    }

    public void setTitle(boolean flag) {
        // true selects the fan contribution title and false the red-bag ranking title, matching
        // the activity's isMe flag.
        mTitle.setText(flag ? "粉丝贡献" : "红包榜");
    }

    public void setOnPullListener(PullToRefreshLayout.OnPullListener pullListener) {
        mPullToRefreshLayout.setOnPullListener(pullListener);
    }

    public void initRecyclerView(RecyclerView.Adapter adapter) {
        mPullableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPullableRecyclerView.setAdapter(adapter);
    }

    public void onRefreshComplete(final boolean isRefresh) {
        // The finish callback can arrive after the activity has started finishing, and in that
        // case no animation is ended. Posting to the UI thread keeps the layout calls on the main
        // thread whatever thread delivers the HTTP callback.
        if (!getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isRefresh picks which animation to stop: refreshFinish for pull-down and
                    // loadmoreFinish for pull-up, both given 0.
                    if (isRefresh) {
                        mPullToRefreshLayout.refreshFinish(0);
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                    }
                }
            });
        }
    }

    public void setPullUpEnable(boolean enable) {
        mPullToRefreshLayout.setPullUpEnable(enable);
    }

    public void setPullDownEnable(boolean enable) {
        mPullToRefreshLayout.setPullDownEnable(enable);
    }
}
