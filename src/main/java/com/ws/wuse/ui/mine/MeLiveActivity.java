/*
 * Lists the user's own live sessions with pull-to-refresh and load-more. initEvents builds the
 * adapter over the list field and then requests the first page. Each response appends its channels
 * to that same list and notifies the adapter, so the adapter and the requests must keep sharing
 * one list instance. The next-page offset is the current list size, so refresh empties the list
 * before asking again. Tapping a row opens MeLiveMoneyActivity with the row's room id in the "TAG"
 * extra.
 */
package com.ws.wuse.ui.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ws.base.utils.DateUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.MyChannelModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MeLiveActivity extends BaseFrameAvtivity<MeLiveDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {

    /**
     * Backing data of the adapter: cleared only by onRefresh and otherwise only appended to by
     * responses.
     */
    private List<UserInfoModel> list = new ArrayList<>();

    @Override
    protected Class<MeLiveDelegate> getDelegateClass() {
        return MeLiveDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // The adapter must exist before the request, because onSuccess calls notifyDataSetChanged
        // on it.
        initRecycler();
        getLiveList();
        // Without network pull-up is disabled. The first request is still sent.
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            viewDelegate.getMeLiveRefresh().setPullUpEnable(false);
        }
        viewDelegate.setOnClickListener(this, R.id.me_live_cancel);
        viewDelegate.getMeLiveRefresh().setOnPullListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_live_cancel:
                finish();
                break;
            case R.id.me_live_root:
                // The room id set as the row tag in onBindViewHolder is turned into a string by
                // concatenation.
                startActivity(new Intent(getApplicationContext(), MeLiveMoneyActivity.class).putExtra("TAG", v.getTag() + ""));
                break;
        }
    }

    /**
     * 获取直播间列表
     */
    private void getLiveList() {
        // The offset is the number of rows already loaded: after a first page of 10 rows,
        // load-more asks from 10.
        HttpApi.getInstance().myChannel(list.size(), new BaseArrayRequestLinener<MyChannelModel>() {
            @Override
            public void onStart() {
                // Hides the empty image while a request runs; onSuccess shows it again if nothing
                // is loaded.
                viewDelegate.getMeLiveEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(MyChannelModel result, int mBegin, int mLast) {
                Log.e("TAG--", result.toString());
                // mLast == 1 marks the last page, so load-more stops here.
                if (mLast == 1) {
                    // Pull-down is kept enabled so the user can still refresh after the last page.
                    viewDelegate.getMeLiveRefresh().setPullUpEnable(false);
                    viewDelegate.getMeLiveRefresh().setPullDownEnable(true);
                }
                if (result.getChannelList() != null && result.getChannelList().size() > 0) {
                    list.addAll(result.getChannelList());
                    viewDelegate.getMeLiveRecycler().getAdapter().notifyDataSetChanged();
                } else if ((result.getChannelList() == null || result.getChannelList().size() <= 0) && list.size() == 0) {//为空
                    viewDelegate.getMeLiveEmpty().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Either the refresh or the load-more indicator may have started this request, so
                // both are ended; the null checks cover a delegate or layout that is already gone.
                if (viewDelegate != null && viewDelegate.getMeLiveRefresh() != null) {
                    viewDelegate.getMeLiveRefresh().loadmoreFinish(0);
                    viewDelegate.getMeLiveRefresh().refreshFinish(0);
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initRecycler() {
        viewDelegate.getMeLiveRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list, R.layout.me_live, new RecyclerCallBack<UserInfoModel>() {
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder helper, UserInfoModel item) {
                helper.setText(R.id.me_live_title, item.getChannelName());//标题
                helper.setText(R.id.me_live_time_star, TimeUtils.getInstance().formatTime2(item.getStartTime()));//开始时间
                helper.setText(R.id.me_live_time_end, TimeUtils.getInstance().formatTime2(item.getEndTime()));//结束时间
                // Duration is the end time minus the start time, formatted by DateUtils.
                helper.setText(R.id.me_live_long, DateUtils.formateTime(item.getEndTime() - item.getStartTime(), "00:00:00"));//直播时长
                helper.setText(R.id.me_live_look, item.getOnlineNum() + "");//看过人数
                helper.setText(R.id.me_live_bag, item.getRedNum() + "");//领取红包数量
                // The tag carries the room id to onClick, which passes it on to the red-envelope
                // screen.
                helper.itemView.setTag(item.getRoomId());
                helper.itemView.setOnClickListener(MeLiveActivity.this);
            }
        }));
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Re-enables load-more, which a last page or a missing network turned off. It then empties
        // the list so the next offset restarts at 0.
        viewDelegate.getMeLiveRefresh().setPullUpEnable(true);
        list.clear();
        viewDelegate.getMeLiveRecycler().getAdapter().notifyDataSetChanged();
        getLiveList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getLiveList();
    }
}
