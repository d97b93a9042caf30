/*
 * Shows a paged list of red-packet records and a cash total, fetched through HttpApi.redRecord
 * using the "TAG" intent extra. The list field is both the adapter's data and the paging cursor.
 * Each request passes list.size() as its offset, so loading more continues after the items already
 * held, and refresh clears the list first so it restarts at 0. The network callback appends
 * results, updates the total and closes the pull-to-refresh indicators, while the pull listener
 * decides whether another request is made at all.
 */
package com.ws.wuse.ui.bag;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.RedLiveListMode;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RedBagDynActivity extends BaseFrameAvtivity<RedBagDynDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {

    /**
     * Records shown by the adapter; its size also serves as the offset of the next request.
     */
    private List<RedLiveListMode.RedRecordEntity> list = new ArrayList<>();

    @Override
    protected Class<RedBagDynDelegate> getDelegateClass() {
        return RedBagDynDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // The adapter must be set before the first request, because the success callback calls
        // getAdapter().notifyDataSetChanged().
        initRecycler();
        //请求
        getMoneyList(list.size());

        viewDelegate.getRedBagDynRefresh().setOnPullListener(this);
        viewDelegate.setOnClickListener(this, R.id.red_bag_dyn_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_bag_dyn_cancel:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void getMoneyList(int position) {
        // Sends the current offset, the "TAG" extra and the fixed string "12" to redRecord.
        HttpApi.getInstance().redRecord(position, getIntent().getStringExtra("TAG"), "12", new BaseArrayRequestLinener<RedLiveListMode>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RedLiveListMode result, int t, int isFinish) {
                // A flag of 1 turns off pull-up, so onLoadMore is no longer triggered after that
                // response.
                if (isFinish == 1) {
                    viewDelegate.getRedBagDynRefresh().setPullUpEnable(false);
                }

                // A null or empty record list leaves both the list and the total label as they
                // were.
                if (result.getRedRecord() != null && result.getRedRecord().size() > 0) {
                    viewDelegate.getRedBagDynNumber().setText("" + result.getCashSum());
                    list.addAll(result.getRedRecord());
                    viewDelegate.getRedBagDynRecycler().getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are closed here, so whichever one started this request stops,
                // whether it was refresh or load-more.
                viewDelegate.getRedBagDynRefresh().refreshFinish(0);
                viewDelegate.getRedBagDynRefresh().loadmoreFinish(0);
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // On error pull-up is turned off, and nothing in this class turns it back on.
                viewDelegate.getRedBagDynRefresh().setPullUpEnable(false);
            }
        });
    }

    private void initRecycler() {
        viewDelegate.getRedBagDynRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list, R.layout.me_live_red_bag, new RecyclerCallBack<RedLiveListMode.RedRecordEntity>() {
            @Override
            public void onBindViewHolder(int i, RecyclerViewHolder recyclerViewHolder, RedLiveListMode.RedRecordEntity redRecordEntity) {
                // Glide loads the head image at 100x100 and falls back to icon_head on error; the
                // amount line reads "贡献" + amount + "红包".
                Glide.with(getApplicationContext()).load(redRecordEntity.getUserHeadUrl()).override(100, 100).error(R.drawable.icon_head).into((ImageView) recyclerViewHolder.getView(R.id.me_live_money_head));
                recyclerViewHolder.setText(R.id.me_live_money_name, redRecordEntity.getUserNickName());
                recyclerViewHolder.setText(R.id.me_live_money_msg, "贡献" + redRecordEntity.getCashAmount() + "红包");
                recyclerViewHolder.setText(R.id.me_live_money_time, TimeUtils.getInstance().formatTime(redRecordEntity.getCashTime()));
            }
        }));
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // With nothing loaded no request is sent; the refresh indicator is closed at once and
        // pull-up is turned off.
        if (list.size() == 0) {
            viewDelegate.getRedBagDynRefresh().refreshFinish(0);
            viewDelegate.getRedBagDynRefresh().setPullUpEnable(false);
        } else {
            // Clearing first makes list.size() zero, so the request below reloads from offset 0;
            // for example, 24 held items are dropped and getMoneyList(0) runs.
            list.clear();
            viewDelegate.getRedBagDynRecycler().getAdapter().notifyDataSetChanged();
            getMoneyList(list.size());
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (list.size() == 0) {
            viewDelegate.getRedBagDynRefresh().loadmoreFinish(0);
            viewDelegate.getRedBagDynRefresh().setPullUpEnable(false);
        } else {
            // With 12 items held, the next request asks for records from offset 12, and the
            // results are appended after them.
            getMoneyList(list.size());
        }
    }
}
