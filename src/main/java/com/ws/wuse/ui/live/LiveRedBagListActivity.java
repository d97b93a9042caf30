/*
 * Paged list of red-bag senders for one user, reused as a fan contribution ranking when the "isMe"
 * extra is true. initViews registers with HermesEventBus, resolves the user id, wires the adapter
 * and loads the first page behind a loading dialog. Pull-down and pull-up both go through
 * loadData, which keeps the paging offset in mBegin. An AVLiveEvent with ACTION_BTN_CLOSE also
 * closes the screen, and onDestroy unregisters it from the bus.
 */
package com.ws.wuse.ui.live;

import android.text.TextUtils;
import android.view.View;

import com.ws.base.frame.presenter.BaseActivityPresenter;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RedBagListAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.RedRankListModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveRedBagListActivity extends BaseFrameAvtivity<LiveRedBagListDelegate> implements PullToRefreshLayout.OnPullListener {

    private RedBagListAdapter mAdapter;
    /**
     * false查看红包列表，true查看粉丝贡献榜
     */
    private boolean isMe = false;
    /**
     * User whose list is requested; it is never empty after initViews, because a missing extra
     * falls back to the cached logged-in user.
     */
    private String mUserId;
    /**
     * Paging offset sent to redRankList. It is reset to 0 on refresh and replaced by the begin
     * value of each successful response.
     */
    private int mBegin = 0;
    private LoadingDialog loading;

    @Override
    protected Class<LiveRedBagListDelegate> getDelegateClass() {
        return LiveRedBagListDelegate.class;
    }

    @Override
    protected void initViews() {
        HermesEventBus.getDefault().register(this);
        mUserId = getIntent().getStringExtra("userId");
        isMe = getIntent().getBooleanExtra("isMe", false);
        if (TextUtils.isEmpty(mUserId)) {
            // Appending "" turns the cached id into the String form the request takes.
            mUserId = UserInfoCache.getInstance().getUserId() + "";
        }

        mAdapter = new RedBagListAdapter(getApplicationContext());
        viewDelegate.initRecyclerView(mAdapter);
        viewDelegate.setTitle(isMe);
        loading = new LoadingDialog(this);
        loading.show();
        loadData(true);

    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnPullListener(this);
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, R.id.me_money_cancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HermesEventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVLiveEvent event) {
        if (event.getAction() == AVLiveEvent.ACTION_BTN_CLOSE) {
            finish();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadData(false);
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh discards the loaded rows and restarts at offset 0 before the request, so
            // new results never land after stale ones.
            mAdapter.clean();
            mBegin = 0;
        }
        HttpApi.getInstance().redRankList(mUserId, mBegin, new BaseArrayRequestLinener<RedRankListModel>() {
            @Override
            public void onStart() {
                viewDelegate.getLiveRedBagEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(RedRankListModel result, int begin, int isFinish) {
                // The server's begin value becomes the offset for the next load-more call, and the
                // empty-page check below also reads it.
                mBegin = begin;
                if (result.getRedRankList() != null && result.getRedRankList().size() > 0) {
                    viewDelegate.setMoneyNum(result.getCashSum());
                    List<RedRankListModel.RedRankListEntity> list = new ArrayList<>(result.getRedRankList());
                    // In ranking mode only the first 10 entries of a page are kept. For example,
                    // 14 returned entries are cleared from the copy and entries 0 to 9 are
                    // re-added, while 7 entries pass through unchanged.
                    if (isMe) {
                        //显示排行前10的贡献值排行榜
                        if (list.size() > 10) {
                            list.clear();
                            for (int i = 0; i < 10; i++) {
                                list.add(result.getRedRankList().get(i));
                            }
                        }
                    }
                    mAdapter.addAll(list);
                    // Pull-up stays on unless the server reports finished (isFinish == 1).
                    viewDelegate.setPullUpEnable(isFinish != 1);

                } else if (result.getRedRankList() == null || result.getRedRankList().size() <= 0) {
                    // An empty page with isFinish == 1 turns off both pull directions, so neither
                    // refresh nor load-more can be triggered again.
                    if (isFinish == 1) {
                        viewDelegate.setPullDownEnable(false);
                        viewDelegate.setPullUpEnable(false);
                    }
                    // The empty image shows only when the offset just taken from the response is
                    // 0, that is, the first page came back empty; an empty later page leaves
                    // existing rows on screen.
                    if (mBegin == 0) {
                        viewDelegate.getLiveRedBagEmpty().setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull animation matching this request (refresh or load-more) and
                // dismisses the loading dialog opened in initViews.
                viewDelegate.onRefreshComplete(isRefresh);
                loading.dismiss();
            }
        });

    }

    @Override
    protected BaseActivityPresenter.TransitionMode getCustomPendingTransitionType() {
        return BaseActivityPresenter.TransitionMode.BOTTOM;
    }
}
