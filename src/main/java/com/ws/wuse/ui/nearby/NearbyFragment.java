/*
 * Shows nearby live channels in a grid, loaded page by page from the server with pull-to-refresh
 * and load-more. A tapped channel has its details refreshed from the server before it opens in
 * LiveActivity. loadData keeps the paging cursor mBegin from each response, merges pages into
 * mList (which the adapter shares), and toggles the empty placeholder and pull-up. A
 * RefreshNearbyEvent arriving over HermesEventBus shows a loading dialog and starts a full reload,
 * whose onFinish dismisses the dialog. Bus registration happens in initViews and is undone in
 * onDestroy.
 */
package com.ws.wuse.ui.nearby;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ws.base.frame.presenter.BaseFragmentPresenter;
import com.ws.wuse.adapter.NearbyAdapter;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.events.RefreshNearbyEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelInfoModel;
import com.ws.wuse.model.ChannelListModel;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class NearbyFragment extends BaseFragmentPresenter<NearbyDelegate> implements PullToRefreshLayout.OnPullListener {
    /**
     * Lets only the first run of initViews fetch; later runs rebuild the adapter on the kept mList
     * without a request.
     */
    private boolean isFristEnter = true;
    private List<ChannelModel> mList;
    /**
     * Built in initViews around mList, so it sees every change made to that list.
     */
    NearbyAdapter mAdapter;
    /**
     * Created on the first RefreshNearbyEvent and reused afterwards; dismissed when a load
     * finishes.
     */
    private LoadingDialog mdialog;
    /**
     * Paging cursor: reset to 0 on refresh, replaced by the begin value of each successful
     * response, and sent as the offset of the next load.
     */
    private int mBegin;

    public NearbyFragment() {
        mList = new ArrayList<>();
        mBegin = 0;
    }


    @Override
    protected Class<NearbyDelegate> getDelegateClass() {
        return NearbyDelegate.class;
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void ontUserFirstVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void initViews() {
        // Guarded so a repeat run of initViews does not register this subscriber a second time.
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
        mAdapter = new NearbyAdapter(getContext(), mList);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list's own channel object is captured final, so the callback updates it in
                // place.
                final ChannelModel mChannel = mAdapter.getItem(position);
                HttpApi.getInstance().channelInfo(mAdapter.getData().get(position).getChannelId(), new BaseRequestListener<ChannelInfoModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ChannelInfoModel result) {
                        // As the hot and follow tabs: the fresh channel info goes onto the listed
                        // channel, which then opens in LiveActivity.
                        if (result.getChannelInfo() != null) {
                            mChannel.setCashNum(result.getChannelInfo().getCashNum());
                            mChannel.setOnlineNum(result.getChannelInfo().getOnlineNum());
                            mChannel.setLike(result.getChannelInfo().isLike());
                            mChannel.setLookNum(result.getChannelInfo().getLookNum());
                            mChannel.setFlag(result.getChannelInfo().getFlag());
                            mChannel.setState(result.getChannelInfo().getState());
                            mChannel.setUserPayFlag(result.getChannelInfo().getUserPayFlag());
                            mChannel.setUserRelationType(result.getChannelInfo().getUserRelationType());
                            mChannel.setBdcastTogether(result.getChannelInfo().getBdcastTogether());
                        }
                        // The channel opens even when getChannelInfo() is null, carrying only the
                        // data it had in the list.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("channel", mChannel);
                        go(LiveActivity.class, bundle);
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
        viewDelegate.initRecyclerView(mAdapter);
        viewDelegate.setOnPullListener(this);
        viewDelegate.setPullDownEnable(true);
        // The flag is cleared right after, whether or not the first load succeeds.
        if (isFristEnter){
            loadData(true);
        }
        isFristEnter = false;
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh){
            // Resetting the cursor and clearing mList makes the first page replace the grid
            // instead of extending it.
            mBegin = 0;
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        HttpApi.getInstance().channelList(mBegin, new BaseArrayRequestLinener<ChannelListModel>() {
            @Override
            public void onStart() {
                // Hides the placeholder while the request is in flight; onFinish shows it again if
                // the list is still empty.
                viewDelegate.setShowEmptyImage(false);
            }

            @Override
            public void onSuccess(ChannelListModel result, int begin, int isFinish) {
                // The cursor is updated before the null check, so even an empty page moves it to
                // the returned begin.
                mBegin = begin;
                if (result.getChannelList() != null && result.getChannelList().size()>0){
                    for (ChannelModel channel : result.getChannelList()) {
                        // Matching relies on ChannelModel.equals; a channel already listed is
                        // moved to the end with the newer copy. Example: list [A, B] and page [B,
                        // C] give [A, B, C] with the new B.
                        if (mList.contains(channel)) {
                            mList.remove(channel);
                        }
                        mList.add(channel);
                    }
                    mAdapter.notifyDataSetChanged();
                    // isFinish 1 marks the last page and turns pull-up off; any other value keeps
                    // load-more available. An empty page leaves the setting unchanged.
                    viewDelegate.setPullUpEnable(isFinish != 1);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog shown by onEvent once the reload it started completes.
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                // Skips the view updates once the host activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    viewDelegate.onRefreshComplete(isRefresh);
                    // The placeholder shows only when nothing at all is listed, so an empty
                    // load-more page on a non-empty list keeps it hidden.
                    if (mAdapter.getData() == null || mAdapter.getData().size() == 0){
                        viewDelegate.setShowEmptyImage(true);
                    }
                }
                // Pull-down is switched back on after every load.
                viewDelegate.setPullDownEnable(true);
            }
        });
    }
    /**
     * Shows a loading dialog and reloads the list shortly afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshNearbyEvent event) {
        // A dialog still showing from an earlier event is dismissed before show is called again.
        if (null != mdialog && mdialog.isShowing()) {
            mdialog.dismiss();
        }
        if (mdialog == null) {
            mdialog = new LoadingDialog(getActivity());
        }
        mdialog.show();
        // The reload runs 100 ms later through a Handler on the main thread, where ThreadMode.MAIN
        // delivers this event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onRefresh ignores its layout argument, so passing null is enough.
                onRefresh(null);
            }
        }, 100);
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData(true);
    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadData(false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so the event bus drops this fragment once it
        // is destroyed.
        HermesEventBus.getDefault().unregister(this);
    }
}
