/*
 * Lists the user's managers. A refresh clears the adapter and both lists, then asks the server for
 * the manager id list. It then sends one user-info request per id and rebuilds the adapter from
 * the accumulated models as each answer arrives. A generation counter discards answers from
 * superseded loads, so a pull-to-refresh or a DelManagerEvent arriving during a load does not mix
 * old and new entries. The event-bus registration made in initViews is undone in onDestroy.
 */
package com.ws.wuse.ui.setting;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.adapter.MyManagerListAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.DelManagerEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 我的管理员
 */

public class SettingMyManagerActivity extends BaseFrameAvtivity<SettingMyManagerDelegate> implements PullToRefreshLayout.OnPullListener {

    private MyManagerListAdapter adapter ;
    private LoadingDialog loading;

    /**
     * Holds the ids from the most recent list response and is reassigned on each success.
     */
    private List<String> managerList = new ArrayList<>();
    /**
     * Accumulates models from the per-user requests. The adapter is refilled from this list, so a
     * refresh clears it along with the adapter.
     */
    private List<UserBeseModel> userInfoList = new ArrayList<>();
    // Bumped on every refresh so responses from an earlier load can be told apart.
    private int loadGeneration;
    @Override
    protected Class<SettingMyManagerDelegate> getDelegateClass() {
        return SettingMyManagerDelegate.class;
    }

    @Override
    protected void initViews() {
        // The check prevents a second register call when this activity is already registered.
        if(!HermesEventBus.getDefault().isRegistered(this))
            HermesEventBus.getDefault().register(this);
        adapter = new MyManagerListAdapter(getApplicationContext());
        viewDelegate.initSwipeMenuRecyclerView(adapter);
        loadData(true);
    }

    @Override
    protected void initEvents() {
        loading = new LoadingDialog(this);
        loading.show();
        viewDelegate.setOnPullListener(this);

        viewDelegate.setOnClickListener(new SettingMyManagerCancelListener(this), R.id.iv_cancel);
    }

    private void loadData(final boolean isRefresh) {
        // A refresh starts a new generation, for example moving from 3 to 4, and every callback
        // that captured 3 then returns early. A load-more keeps the current number, so its answers
        // are still accepted.
        final int generation = isRefresh ? ++loadGeneration : loadGeneration;
        if (isRefresh) {
            adapter.clean();
            userInfoList.clear();
            managerList.clear();
            // The empty-state image is hidden when a refresh starts and is shown again only if the
            // list comes back empty or the request fails.
            viewDelegate.getmSettingBlackEmpty().setVisibility(View.GONE);
        }

        HttpApi.getInstance().getManagerList(UserInfoCache.getInstance().getUserId() + "", new BaseArrayRequestLinener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result, int begin, int isFinish) {
                Log.e("TAG--", result);
                if (generation != loadGeneration) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                // The ids are read from the "managerList" field of the response object.
                managerList = JSON.parseArray(jsonObject.getString("managerList"), String.class);

                // The empty image is shown only for a refresh; with an empty list the loop below
                // does nothing.
                if (result == null || managerList.size() <= 0) {
                    if(isRefresh) {
                        viewDelegate.getmSettingBlackEmpty().setVisibility(View.VISIBLE);
                    }
                }

                // The requests run independently, so userInfoList fills in the order the answers
                // arrive, not the order of managerList.
                for (String userId : managerList) {
                    HttpApi.getInstance().userInfo(userId, new BaseRequestListener<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            if (generation != loadGeneration) {
                                return;
                            }
                            // The model comes from content.userInfo, and a null parse result is
                            // skipped so it never enters the list.
                            JSONObject jsonObject = JSON.parseObject(result).getJSONObject("content");
                            String str = jsonObject.getString("userInfo");
                            UserBeseModel userBeseModel = JSON.parseObject(str, UserBeseModel.class);
                            if (userBeseModel != null) {
                                userInfoList.add(userBeseModel);
                                // The adapter is cleared and refilled with the whole list each
                                // time, so after the third answer it holds three entries.
                                adapter.clean();
                                adapter.addAll(userInfoList);
                            }
                        }

                        // A failed lookup silently leaves that manager out of the list.
                        @Override
                        public void onError(int errorNo, String strMsg) {
                        }
                    });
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
                // Ends the pull animation that matches the request kind and closes the loading
                // dialog opened in initEvents if it is still showing.
                viewDelegate.onRefreshComplete(isRefresh);
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelManagerEvent event) {
        loadData(true);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The delegate disables pull-up in initWidget, so this path runs only if pull-up is
        // enabled again.
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the bus stops delivering events to this
        // finished activity.
        HermesEventBus.getDefault().unregister(this);
    }
}
