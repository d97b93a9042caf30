/*
 * Shows three paged notification feeds (red packet, discussion and like replies) behind a radio
 * group, all feeding one shared list that backs one recycler adapter. A tab click or pull-down
 * reloads the checked feed from offset 0, and a pull-up appends its next page. mBegin carries the
 * paging offset between requests. mLoadSeq tags each request so that replies sent before the
 * latest refresh are dropped. Row clicks use the row position stored as the view tag to open a
 * photo or video detail screen.
 */
package com.ws.wuse.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.NotifyModel;
import com.ws.wuse.model.NotifyRedListModel;
import com.ws.wuse.model.NotifyTalkListModel;
import com.ws.wuse.model.NotifyZanListModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.detail.VideoDetailActivity;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MeNotifyActivity extends BaseFrameAvtivity<MeNotifyDelegate> implements View.OnClickListener,PullToRefreshLayout.OnPullListener{

    /**
     * The adapter's only data source, shared by all three tabs, so it holds whichever tab loaded
     * last. A refresh clears it, a page is appended to it, and onClick indexes it by position.
     */
    private List<NotifyModel> list = new ArrayList<>();
    /**
     * Offset sent with the next request. A refresh resets it to 0 and each accepted reply
     * overwrites it with its begin value. For example, a reply with begin 20 makes the next
     * load-more send 20.
     */
    private int mBegin;
    /**
     * Bumped on every refresh. Replies of requests sent before the latest refresh are ignored.
     */
    private int mLoadSeq;

    @Override
    protected Class<MeNotifyDelegate> getDelegateClass() {
        return MeNotifyDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    /**
     * The adapter is installed before the first getRedList call, so that the reply's
     * notifyDataSetChanged finds an adapter. The screen opens on the red-packet feed.
     */
    @Override
    protected void initEvents() {
        initRecycler();
        getRedList(true);
        // With no network pull-up is switched off and pull-down stays on. onRefresh turns pull-up
        // back on.
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            viewDelegate.getMeNotifyRefresh().setPullUpEnable(false);
            viewDelegate.getMeNotifyRefresh().setPullDownEnable(true);
        }
        // Only the three tab buttons and the cancel button are registered here. Each row registers
        // itself in onBindViewHolder.
        viewDelegate.setOnClickListener(this, R.id.me_notify_red_bag, R.id.me_notify_talk, R.id.me_notify_zan, R.id.me_notify_cancel);
        viewDelegate.getMeNotifyRefresh().setOnPullListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tab id reloads that feed from offset 0. The refresh call has already cleared the list,
        // so the immediate notify blanks the rows before the reply arrives.
        switch (v.getId()) {
            case R.id.me_notify_red_bag:
                getRedList(true);
                viewDelegate.getMeNotifyRecycler().getAdapter().notifyDataSetChanged();
                break;
            case R.id.me_notify_talk:
                getTalkList(true);
                viewDelegate.getMeNotifyRecycler().getAdapter().notifyDataSetChanged();
                break;
            case R.id.me_notify_zan:
                getZanList(true);
                viewDelegate.getMeNotifyRecycler().getAdapter().notifyDataSetChanged();
                break;
            case R.id.me_notify_cancel:
                finish();
                break;
            // The tag is the adapter position set in onBindViewHolder, so it indexes list
            // directly. An objType of 0 opens the photo detail and any other value opens the video
            // detail, with the object id passed as a string extra under "TAG".
            case R.id.me_notify_root:
                int temp = (int) v.getTag();
                NotifyModel notifyModel = list.get(temp);
                if(notifyModel.getObjType()==0){
                    Intent intent = new Intent(getApplicationContext(), PhotoDetailActivity.class);
                    intent.putExtra("TAG", notifyModel.getObjId() + "");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                    intent.putExtra("TAG", notifyModel.getObjId() + "");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 初始化recycler
     */
    private void initRecycler() {
        // The adapter wraps the list field itself, so content changes only by mutating list and
        // then calling notifyDataSetChanged.
        viewDelegate.getMeNotifyRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list, R.layout.me_notify, new RecyclerCallBack<NotifyModel>() {
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, NotifyModel t) {

                // A pay flag of 3 passes -1 to the GradeView. Any other flag passes the user's
                // class.
                if (t.getUserPayFlag() == 3) {
                    ((GradeView) viewHolder.getView(R.id.me_notify_grade)).setGrade(-1);
                } else {
                    ((GradeView) viewHolder.getView(R.id.me_notify_grade)).setGrade(t.getUserClass());
                }

                Glide.with(getApplicationContext()).load(t.getUserHeadUrl())
                        .error(R.drawable.icon_head).into((ImageView) viewHolder.getView(R.id.me_notify_head));
                viewHolder.setText(R.id.me_notify_name, t.getUserNickName());
                viewHolder.setText(R.id.me_notify_time, TimeUtils.getInstance().formatTime(t.getCreateTime()));

                // The message text is chosen by the currently checked tab, not by the item, since
                // one list serves all feeds. If no tab id matches, no message text is set for this
                // row.
                switch (viewDelegate.getMeNotifyMenu().getCheckedRadioButtonId()) {
                    case R.id.me_notify_red_bag:
                        viewHolder.setText(R.id.me_notify_msg, getResources().getString(R.string.text_notify_red_bag) + t.getCashAmount() + getResources().getString(R.string.text_red_bag));
                        break;
                    case R.id.me_notify_talk:
                        viewHolder.setText(R.id.me_notify_msg, t.getDiscussContent());
                        break;
                    case R.id.me_notify_zan:
                        viewHolder.setText(R.id.me_notify_msg, R.string.text_notify_zan);
                        break;
                }
                // Stores the position for onClick's me_notify_root case and routes the row's click
                // there.
                viewHolder.itemView.setTag(position);
                viewHolder.itemView.setOnClickListener(MeNotifyActivity.this);
            }
        }));

    }

    /**
     * 获取红包列表
     *
     * @param isRefresh
     */
    private void getRedList(final boolean isRefresh) {
        // A refresh resets the offset, empties the list and bumps mLoadSeq so that replies still
        // in flight are ignored. It also turns pull-up back on, after an earlier last page may
        // have switched it off.
        if (isRefresh){
            mBegin = 0;
            list.clear();
            mLoadSeq++;
            viewDelegate.getMeNotifyRefresh().setPullUpEnable(true);
        }
        // Captured after any bump. A load-more does not bump, so its reply is accepted unless a
        // refresh happens meanwhile. For example, a request sent with seq 3 is discarded once a
        // tab switch raises mLoadSeq to 4.
        final int seq = mLoadSeq;

        HttpApi.getInstance().redList(mBegin, new BaseArrayRequestLinener<NotifyRedListModel>() {
            @Override
            public void onStart() {
                // The empty image is hidden at the start of every request. Only a refresh that
                // returns no items shows it again.
                viewDelegate.getMeNotifyEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(NotifyRedListModel result, int begin, int isFinish) {
                // The stale check runs before mBegin is written, so a dropped reply cannot move
                // the offset either.
                if (seq != mLoadSeq) {
                    return;
                }
                mBegin = begin;
                // isFinish 1 disables pull-up. It comes back through onRefresh or a tab switch.
                if (isFinish == 1) {
                    viewDelegate.getMeNotifyRefresh().setPullUpEnable(false);
                    viewDelegate.getMeNotifyRefresh().setPullDownEnable(true);
                }
                if (result.getRedList() != null && result.getRedList().size() > 0) {
                    list.addAll(result.getRedList());
                    viewDelegate.getMeNotifyRecycler().getAdapter().notifyDataSetChanged();
                }else if(result.getRedList()==null || result.getRedList().size() <=0){
                    // An empty page from a load-more leaves the list and the image as they are.
                    // Only an empty first page shows the empty image.
                    if (isRefresh){
                        viewDelegate.getMeNotifyEmpty().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // For this feed an error is only logged. The list and the empty image stay
                // unchanged.
                L.e("TAG", strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends both the refresh and the load-more indicators, whichever gesture started
                // the request.
                if (viewDelegate != null) {
                    viewDelegate.getMeNotifyRefresh().loadmoreFinish(0);
                    viewDelegate.getMeNotifyRefresh().refreshFinish(0);
                }
            }
        });
    }

    /**
     * 获取留言列表
     *
     * @param isRefresh
     */
    private void getTalkList(final boolean isRefresh) {
        // Same flow as getRedList, but the items come from the discussion list nested inside
        // getUserDiscussList().
        if (isRefresh){
            mBegin = 0;
            list.clear();
            mLoadSeq++;
            viewDelegate.getMeNotifyRefresh().setPullUpEnable(true);
        }
        final int seq = mLoadSeq;

        HttpApi.getInstance().dislist(mBegin, new BaseArrayRequestLinener<NotifyTalkListModel>() {
            @Override
            public void onStart() {
                viewDelegate.getMeNotifyEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(NotifyTalkListModel result, int begin, int isFinish) {
                if (seq != mLoadSeq) {
                    return;
                }
                mBegin = begin;
                if (isFinish == 1) {
                    viewDelegate.getMeNotifyRefresh().setPullUpEnable(false);
                    viewDelegate.getMeNotifyRefresh().setPullDownEnable(true);
                }
                if (result.getUserDiscussList().getDiscuss() != null && result.getUserDiscussList().getDiscuss().size() > 0) {
                    list.addAll(result.getUserDiscussList().getDiscuss());
                    viewDelegate.getMeNotifyRecycler().getAdapter().notifyDataSetChanged();
                }else if(result.getUserDiscussList().getDiscuss()==null || result.getUserDiscussList().getDiscuss().size() <=0){
                    if (isRefresh){
                        viewDelegate.getMeNotifyEmpty().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
                // Unlike the red-packet feed, an error here shows the empty image even when rows
                // are already listed.
                viewDelegate.getMeNotifyEmpty().setVisibility(View.VISIBLE);


            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (viewDelegate.getMeNotifyRefresh()!=null) {
                    viewDelegate.getMeNotifyRefresh().refreshFinish(0);
                    viewDelegate.getMeNotifyRefresh().loadmoreFinish(0);
                }
            }
        });
    }

    /**
     * 获取点赞列表
     *
     * @param isRefresh
     */
    private void getZanList(final boolean isRefresh) {
        // Same flow as getRedList over the like list. On error the server message is shown as a
        // long toast and logged, and the empty image is left alone.
        if (isRefresh){
            mBegin = 0;
            list.clear();
            mLoadSeq++;
            viewDelegate.getMeNotifyRefresh().setPullUpEnable(true);
        }
        final int seq = mLoadSeq;

        HttpApi.getInstance().myLikeList(mBegin, new BaseArrayRequestLinener<NotifyZanListModel>() {
            @Override
            public void onStart() {
                viewDelegate.getMeNotifyEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(NotifyZanListModel result, int begin, int isFinish) {
                if (seq != mLoadSeq) {
                    return;
                }
                mBegin = begin;
                if (isFinish == 1) {
                    viewDelegate.getMeNotifyRefresh().setPullUpEnable(false);
                    viewDelegate.getMeNotifyRefresh().setPullDownEnable(true);
                }
                if (result.getUserLikeList() != null && result.getUserLikeList().size() > 0) {
                    list.addAll(result.getUserLikeList());
                    viewDelegate.getMeNotifyRecycler().getAdapter().notifyDataSetChanged();
                }else if(result.getUserLikeList()==null || result.getUserLikeList().size() <=0){
                    if (isRefresh){
                        viewDelegate.getMeNotifyEmpty().setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                T.showLong(getApplicationContext(), strMsg);
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (viewDelegate.getMeNotifyRefresh()!=null) {
                    viewDelegate.getMeNotifyRefresh().refreshFinish(0);
                    viewDelegate.getMeNotifyRefresh().loadmoreFinish(0);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up is re-enabled and the rows are blanked at once, then the checked tab is reloaded
        // as a refresh. If no tab id matches, nothing is requested.
        viewDelegate.getMeNotifyRefresh().setPullUpEnable(true);
        list.clear();
        viewDelegate.getMeNotifyRecycler().getAdapter().notifyDataSetChanged();
        switch (viewDelegate.getMeNotifyMenu().getCheckedRadioButtonId()) {
            case R.id.me_notify_red_bag:
                getRedList(true);
                break;
            case R.id.me_notify_talk:
                getTalkList(true);
                break;
            case R.id.me_notify_zan:
                getZanList(true);
                break;
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Continues the checked feed from mBegin without clearing the list. The new page is
        // appended in onSuccess.
        switch (viewDelegate.getMeNotifyMenu().getCheckedRadioButtonId()) {
            case R.id.me_notify_red_bag:
                getRedList(false);
                break;
            case R.id.me_notify_talk:
                getTalkList(false);
                break;
            case R.id.me_notify_zan:
                getZanList(false);
                break;
        }
    }
}
