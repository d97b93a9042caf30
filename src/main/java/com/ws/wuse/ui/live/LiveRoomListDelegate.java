/*
 * Builds the live room list screen from a pull-to-refresh layout around a recycler view, plus a
 * header that holds a banner, an empty placeholder and the create-live button. initWidget must run
 * before the other methods, because it looks up the layout and recycler and inflates the header
 * they use. The caller supplies the adapter, the pull listener and the banner data, and
 * initRecyclerView attaches the header to that adapter. Listeners in the same package write and
 * read mHintStrongDialog.
 */
package com.ws.wuse.ui.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.LiveRoomListAdapter;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.banner.BannerLayout;
import com.ws.wuse.widget.dialog.HintStrongDialog;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

import java.util.List;

public class LiveRoomListDelegate extends AppDelegate {

    private View mHeader;

    private BannerLayout mBanner;

    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableRecyclerView mPullableRecyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initWidget() {
        mPullToRefreshLayout = (PullToRefreshLayout) get(R.id.live_refresh);
        mPullableRecyclerView = (PullableRecyclerView) get(R.id.live_recycler);
        // Pull-up loading starts turned off, and callers can enable it later through
        // setPullUpEnable.
        setPullUpEnable(false);
        initBanner();
    }

    private View mEmptyView;

    private void initBanner() {
        // The header is inflated with a null parent, so it stays unattached until initRecyclerView
        // adds it to the adapter.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_list_header, null);
        mBanner = (BannerLayout) mHeader.findViewById(R.id.live_banner);
        // The banner height is a fixed ratio of the screen width. The integer division happens
        // first, so a 1080 px wide screen gives 1080 / 15 = 72, then 72 * 4 = 288 px.
        mBanner.getLayoutParams().height = ScreenUtils.getScreenWidth(getContext()) / 15 * 4;
        mEmptyView = mHeader.findViewById(R.id.ll_create_live);
        mHeader.findViewById(R.id.btn_create_live).setOnClickListener(new CreateLiveClickListener(this));
    }

    public void showEmpty(boolean isShow) {
        // The height subtracts one and a half banner heights (a 288 px banner removes 432 px) plus
        // 50 dp, and a banner that has not been laid out yet counts as 0. Exceptions, such as a
        // null mEmptyView before initWidget, are caught and printed, and the visibility is then
        // left unchanged.
        try {
            // The empty view fills the screen space left below the status bar and banner
            mEmptyView.getLayoutParams().height = ScreenUtils.getScreenHeight(getContext())
                    - ScreenUtils.getStatusHeight(getContext()) - mBanner.getHeight() / 2 * 3 - ScreenUtils.dp2px(getContext(), 50);
            mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        mBanner.setOnBannerItemClickListener(listener);
    }

    public void setOnPullListener(PullToRefreshLayout.OnPullListener listener) {
        mPullToRefreshLayout.setOnPullListener(listener);
    }

    public void initRecyclerView(LiveRoomListAdapter adapter) {
        mPullableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPullableRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(mHeader);
    }

    public void onRefreshComplete(boolean isRefresh) {
        // Posting to the UI thread lets callers invoke this from a network callback. isRefresh
        // chooses between refresh completion and load-more completion.
        getActivity().runOnUiThread(new RefreshCompleteRunnable(this, isRefresh));
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        mPullToRefreshLayout.setPullUpEnable(pullUpEnable);
    }

    public void setBanner(List list) {
        mBanner.setViewUrls(list);
    }

    HintStrongDialog mHintStrongDialog;

    public void setSmoothScroll(int value) {
        // Scrolls only vertically, by value pixels, and negative values scroll up.
        mPullableRecyclerView.smoothScrollBy(0, value);
    }

    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullToRefreshLayout;
    }
}
