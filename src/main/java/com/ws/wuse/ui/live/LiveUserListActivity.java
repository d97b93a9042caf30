/*
 * Lists the users online in one live channel, loaded in pages from the server with pull-to-refresh
 * and load-more, with a follow toggle on each row. initViews reads the channel id and starts the
 * first load. loadData keeps the server's next-page offset in mBegin and appends each page to
 * list, which MyAdapter renders directly. Each load also posts the online count on the
 * HermesEventBus, and a close event from the live room finishes the activity.
 */
package com.ws.wuse.ui.live;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ws.base.frame.presenter.BaseActivityPresenter;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.events.UpdateOnlineCountEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LiveUserListModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveUserListActivity extends BaseFrameAvtivity<LiveUserListDelegate>
        implements PullToRefreshLayout.OnPullListener {

    private String channelId;
    /**
     * Paging offset sent with each request; reset to 0 on refresh and replaced by the begin value
     * that each successful reply returns.
     */
    private int mBegin = 0;
    private MyAdapter adapter;
    /**
     * MyAdapter holds this same list instance, so changes here only need a notifyDataSetChanged.
     */
    private List<UserInfoModel> list;
    private LoadingDialog loading;

    @Override
    protected Class<LiveUserListDelegate> getDelegateClass() {
        return LiveUserListDelegate.class;
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return true;
    }

    @Override
    protected BaseActivityPresenter.TransitionMode getCustomPendingTransitionType() {
        return BaseActivityPresenter.TransitionMode.BOTTOM;
    }

    @Override
    protected void initViews() {
        channelId = getIntent().getStringExtra("channelId");
        loading = new LoadingDialog(this);
        // Dismissed in onFinish after the first load, or right away when there is no channel id.
        loading.show();
        list = new ArrayList<>();
        adapter = new MyAdapter(list);
        viewDelegate.initRecyclerView(adapter);
        if (!TextUtils.isEmpty(channelId)) {
            loadData(true);
        } else {
            loading.dismiss();
        }
    }

    @Override
    protected void initEvents() {
        // The registration lasts until onDestroy; it lets a close event from the live room end
        // this screen.
        HermesEventBus.getDefault().register(this);
        viewDelegate.setLoadingListener(this);
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.id.btn_cancel);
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

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh drops the existing rows and restarts paging from offset 0 before the
            // request goes out.
            list.clear();
            mBegin = 0;
            adapter.notifyDataSetChanged();
        }
        HttpApi.getInstance().getLiveUserList(mBegin, channelId, new BaseArrayRequestLinener<LiveUserListModel>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LiveUserListModel result, int begin, int isFinish) {
                mBegin = begin;
                ((LiveUserListDelegate) viewDelegate)
                        .setTitle(result.getOnlineNum() + "  在线");
                // Every page, not only a refresh, posts the latest online count to other screens.
                HermesEventBus.getDefault().post(new UpdateOnlineCountEvent(result.getOnlineNum()));
                L.e("getOnlineList = " + (result.getOnlineList() == null ? 0 : result.getOnlineList().size()));
                if (result.getOnlineList() != null && result.getOnlineList().size() > 0) {
                    // Users already present are removed before the page is appended, so a user who
                    // moved between pages appears once, at the new position; contains and remove
                    // go by UserInfoModel.equals.
                    for (UserInfoModel user : result.getOnlineList()) {
                        if (list.contains(user)) {
                            list.remove(user);
                        }
                    }
                    list.addAll(result.getOnlineList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(LiveUserListActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after success or error: ends the pull animation for the kind of load made
                // and closes the loading dialog.
                super.onFinish();
                ((LiveUserListDelegate) viewDelegate).onRefreshComplete(isRefresh);
                loading.dismiss();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        list.clear();
        loadData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Continues from the offset kept in mBegin without clearing rows.
        loadData(false);
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public List<UserInfoModel> datas = null;


        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView mTextView;
            public GradeView mGradeView;
            public ImageView mImageView, mFocus;


            public ViewHolder(View view) {
                super(view);
                mTextView = (TextView) view.findViewById(R.id.tv_name);
                mGradeView = (GradeView) view.findViewById(R.id.tv_class);
                mImageView = (ImageView) view.findViewById(R.id.iv_header);
                mFocus = (ImageView) view.findViewById(R.id.iv_focus);
            }
        }

        public MyAdapter(List<UserInfoModel> datas) {
            this.datas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itme_live_users, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            final UserInfoModel user = datas.get(position);
            viewHolder.mTextView.setText(user.getUserNickName());
            viewHolder.mGradeView.setGrade(user.getUserPayFlag() == 3 ? -1 : user.getUserClass());
            // The follow icon is hidden on the signed-in user's own row.
            viewHolder.mFocus.setVisibility(user.getUserId() == UserInfoCache.getInstance().getUserId().intValue() ? View.GONE : View.VISIBLE);
            // A relation type of 0 shows icon_follow_yes; any other value shows icon_follow_no.
            viewHolder.mFocus.setImageResource(user.getUserRelationType() == 0 ? R.drawable.icon_follow_yes : R.drawable.icon_follow_no);
            Glide.with(getApplicationContext())
                    .load(datas.get(position).getUserHeadUrl())
                    .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                    .into(viewHolder.mImageView);
            viewHolder.mFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read again at click time through the captured position.
                    final UserInfoModel model = datas.get(position);
                    // Requests 0 when the relation is 1 and 1 otherwise; e.g. a relation of 1
                    // sends 0, and after success the local value becomes 0 as well.
                    HttpApi.getInstance().follow("" + model.getUserId(), model.getUserRelationType() == 1 ? 0 : 1, new BaseRequestListener<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            L.e("result = " + result);
                            // The raw reply arrives here; a refusal (stat not 0) changes nothing.
                            if (JSON.parseObject(result).getIntValue("stat") != 0) {
                                return;
                            }
                            // The local flip matches the value sent, and is then stored in the
                            // local relation table before all rows are redrawn.
                            model.setUserRelationType(model.getUserRelationType() == 1 ? 0 : 1);
                            DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(model.getUserId()), model.getUserRelationType()));
                            adapter.notifyDataSetChanged();
                        }

                        // On an error nothing changes, so the icon keeps its old state.
                        @Override
                        public void onError(int errorNo, String strMsg) {

                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
