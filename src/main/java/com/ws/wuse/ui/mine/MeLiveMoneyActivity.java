/*
 * Shows the red-envelope records for one live room, whose id arrives in the "TAG" intent extra,
 * with pull-to-refresh and load-more. getMoneyList(true) empties the list and restarts at offset
 * 0. getMoneyList(false) continues from mBegin, which each successful response overwrites with the
 * begin value it reports. Each non-empty page is appended to the list the adapter was built on,
 * and also updates the total shown at the top. With no network at start, load-more is turned off
 * until a refresh.
 */
package com.ws.wuse.ui.mine;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.RedLiveListMode;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MeLiveMoneyActivity extends BaseFrameAvtivity<MeLiveMoneyDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {
    /**
     * Backing data of the adapter; emptied on refresh, appended to by each non-empty page.
     */
    private List<RedLiveListMode.RedRecordEntity> list = new ArrayList<>();
    /**
     * Offset for the next redRecord call: 0 after a refresh, otherwise the last begin value
     * returned by the server.
     */
    private int mBegin;

    @Override
    protected Class<MeLiveMoneyDelegate> getDelegateClass() {
        return MeLiveMoneyDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // The adapter is set before the first request, because the refresh branch and onSuccess
        // both notify it.
        initRecycler();
        getMoneyList(true);
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            viewDelegate.getMeLiveMoneyRefresh().setPullUpEnable(false);
        }
        viewDelegate.getMeLiveMoneyRefresh().setOnPullListener(this);
        viewDelegate.setOnClickListener(this, R.id.me_money_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_money_cancel:
                finish();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getMoneyList(final boolean isRefresh) {
        // Clears old rows before the request so a refresh never shows stale records, and notifies
        // the adapter at once since the list shrank.
        if (isRefresh) {
            list.clear();
            viewDelegate.getMeLiveMoneyRecycler().getAdapter().notifyDataSetChanged();
            mBegin = 0;
        }
        // The room id comes from the starting intent; getStringExtra gives null when the extra is
        // absent.
        HttpApi.getInstance().redRecord(mBegin, getIntent().getStringExtra("TAG"), "14", new BaseArrayRequestLinener<RedLiveListMode>() {
            @Override
            public void onStart() {
                viewDelegate.getMeLiveMoneyEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(RedLiveListMode result, int mBegin, int mLast) {
                // The qualified name is needed because the callback parameter mBegin shadows the
                // field.
                MeLiveMoneyActivity.this.mBegin = mBegin;
                // mLast == 1 marks the last page: load-more stops and pull-down stays enabled.
                if (mLast == 1) {
                    viewDelegate.getMeLiveMoneyRefresh().setPullUpEnable(false);
                    viewDelegate.getMeLiveMoneyRefresh().setPullDownEnable(true);
                }
                if (result.getRedRecord() != null && result.getRedRecord().size() > 0) {
                    // The total is updated only when the page has records, so an empty page keeps
                    // the last total.
                    viewDelegate.getMeLiveMoneyNumber().setText(result.getCashSum() + "");//总共的红包
                    list.addAll(result.getRedRecord());
                    viewDelegate.getMeLiveMoneyRecycler().getAdapter().notifyDataSetChanged();
                } else if ((result.getRedRecord() == null || result.getRedRecord().size() <= 0) && isRefresh) {//为空
                    viewDelegate.getMeLiveMoneyEmpty().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends both indicators, since either a refresh or a load-more could have started
                // this request.
                if (viewDelegate != null) {
                    viewDelegate.getMeLiveMoneyRefresh().loadmoreFinish(0);
                    viewDelegate.getMeLiveMoneyRefresh().refreshFinish(0);
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initRecycler() {
        viewDelegate.getMeLiveMoneyRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list, R.layout.me_live_red_bag, new RecyclerCallBack<RedLiveListMode.RedRecordEntity>() {
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder helper, RedLiveListMode.RedRecordEntity item) {
                // A pay flag of 3 sets grade -1; any other flag shows the user's class.
                if (item.getUserPayFlag() == 3) {
                    ((GradeView) helper.getView(R.id.me_live_money_grade)).setGrade(-1);
                } else {
                    ((GradeView) helper.getView(R.id.me_live_money_grade)).setGrade(item.getUserClass());
                }
                // Glide shows icon_head if the avatar fails to load.
                Glide.with(getApplicationContext()).load(item.getUserHeadUrl()).error(R.drawable.icon_head).into((ImageView) helper.getView(R.id.me_live_money_head));
                helper.setText(R.id.me_live_money_name, item.getUserNickName());
                helper.setText(R.id.me_live_money_msg, "贡献" + item.getCashAmount() + "红包");
                helper.setText(R.id.me_live_money_time, TimeUtils.getInstance().formatTime(item.getCashTime()));
            }
        }));
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Re-enables load-more, which a last page or a missing network turned off, then reloads
        // from offset 0.
        viewDelegate.getMeLiveMoneyRefresh().setPullUpEnable(true);
        getMoneyList(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getMoneyList(false);
    }
}
