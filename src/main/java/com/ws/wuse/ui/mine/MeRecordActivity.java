/*
 * Shows a paged list of recharge or withdrawal records, chosen by a two-tab radio group. All
 * loading goes through switchGetList. With true, it re-enables pull-up, clears the shared list and
 * requests from offset 0. With false, it requests from the current list size, so the rows already
 * loaded act as the next offset. The response listeners write into list and mBegin directly, and
 * the tab checked in the delegate decides which endpoint and listener are used.
 */
package com.ws.wuse.ui.mine;

import android.view.View;

import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.RecordModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

public class MeRecordActivity extends BaseFrameAvtivity<MeRecordDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {

    /**
     * Set from each response's begin value; the listeners compare it with 0 to decide whether an
     * empty result means there are no records at all.
     */
    int mBegin;//初始条数

    /**
     * The adapter and both listeners share this list, and the adapter is built on it once, so it
     * is cleared and refilled in place rather than replaced.
     */
    ArrayList<RecordModel.RecordtEntity> list;

    @Override
    protected void initEvents() {
        // The first page is requested inside initRecycler. Without a network, pull-up is then
        // turned off; pull-down stays on to retry.
        initRecycler();
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            viewDelegate.getMeRecordRefresh().setPullUpEnable(false);
        }
        viewDelegate.getMeRecordRefresh().setOnPullListener(this);//下拉刷新，上拉加载;
        viewDelegate.getMeRecordMenu().setOnClickListener(this);
        // The tabs are children of the group, which gets no click of its own from them.
        viewDelegate.setOnClickListener(this, R.id.me_record_menu_recharge, R.id.me_record_menu_withdraw);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected Class<MeRecordDelegate> getDelegateClass() {
        return MeRecordDelegate.class;
    }

    private void initRecycler() {
        list = new ArrayList<>();
        // The request goes out before the adapter is set, which is why switchGetList checks the
        // adapter for null before notifying it.
        switchGetList(true);
        viewDelegate.getMeRecordRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list, R.layout.me_record, new RecordItemCallBack(this)));
    }

    private void switchGetList(boolean isWitch) {
        if (isWitch) {
            viewDelegate.getMeRecordRefresh().setPullUpEnable(true);
            list.clear();
            if (viewDelegate.getMeRecordRecycler().getAdapter() != null)
                viewDelegate.getMeRecordRecycler().getAdapter().notifyDataSetChanged();
        }
        if (viewDelegate.getMenuId() == R.id.me_record_menu_recharge) {
            if (isWitch)
                HttpApi.getInstance().rechargeRecord(0, new RechargeRequestListener(this));
            else {
                // The offset for load-more is the row count: with 20 rows loaded, the next request
                // asks for offset 20.
                HttpApi.getInstance().rechargeRecord(list.size(), new RechargeRequestListener(this));
            }
        } else {
            if (isWitch)
                HttpApi.getInstance().fetchRecord(0, new FetchRequestListener(this));
            else
                HttpApi.getInstance().fetchRecord(list.size(), new FetchRequestListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking the group itself reloads the current tab from offset 0.
            case R.id.me_record_menu:
                switchGetList(true);
                break;
            case R.id.me_record_menu_recharge:
            case R.id.me_record_menu_withdraw:
                // The tabs are restyled first, and then the checked id decides which endpoint
                // switchGetList calls.
                viewDelegate.switchMenu(v.getId());
                switchGetList(true);
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        switchGetList(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        switchGetList(false);
    }
}
