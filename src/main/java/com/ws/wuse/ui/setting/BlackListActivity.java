/*
 * Shows the blocked-user list in pages. loadData asks for entries starting at the adapter's
 * current size, appends them, and tells the delegate whether pulling up can load more. A pull-down
 * refresh clears the adapter first so paging restarts at zero, and an empty first page or an error
 * shows the empty image. The loading dialog shown at startup closes when a request finishes.
 */
package com.ws.wuse.ui.setting;

import android.view.View;

import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.adapter.BlackListAdapter;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.BlackListModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

/**
 * @desc 黑名单列表
 */
public class BlackListActivity extends BaseFrameAvtivity<BlackListDelegate> implements PullToRefreshLayout.OnPullListener {
    /**
     * Created in initEvents; loadData's onFinish reads it, so it must exist before any request
     * completes.
     */
    private LoadingDialog loading;//加载的弹出框
    private BlackListAdapter adapter;

    @Override

    protected Class<BlackListDelegate> getDelegateClass() {
        return BlackListDelegate.class;
    }

    @Override
    protected void initViews() {
        adapter = new BlackListAdapter(getApplicationContext());
        viewDelegate.initSwipeMenuRecyclerView(adapter);
        loadData(true);
    }

    @Override
    protected void initEvents() {
        loading = new LoadingDialog(this);
        loading.show();
        viewDelegate.setOnPullListener(this);
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },R.id.iv_cancel);

    }
    /**
     * 加载数据函数
     * 根据刷新状态来操作
     *
     * @param isRefresh
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Clearing first makes the offset passed below 0, so a refresh reloads from the start
            // rather than appending.
            adapter.clean();
            viewDelegate.getmSettingBlackEmpty().setVisibility(View.GONE);
        }
        HttpApi.getInstance().getBlackList(adapter.getData().size(), new BaseArrayRequestLinener<BlackListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BlackListModel result, int begin, int isFinish) {
                // An isFinish of 1 marks the last page and turns load-more off; any other value
                // turns it on.
                viewDelegate.setPullUpEnable(!(isFinish == 1));
                if (result.getUsers() != null) {
                    L.e("getBlackList result.getUsers() = " + result.getUsers().size());
                    adapter.addAll(result.getUsers());
                }
                // The empty image appears only on a refresh; an empty load-more page leaves the
                // current list as it is.
                if ((result.getUsers() == null || result.getUsers().size() <= 0) && isRefresh) {
                    viewDelegate.getmSettingBlackEmpty().setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                T.showShort(getApplicationContext(), strMsg);
                if (isRefresh) {
                    viewDelegate.getmSettingBlackEmpty().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the spinner that matches the load type: refresh for pull-down, load-more
                // otherwise.
                viewDelegate.onRefreshComplete(isRefresh);
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData(true);
    }

    //上拉加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadData(false);
    }
}
