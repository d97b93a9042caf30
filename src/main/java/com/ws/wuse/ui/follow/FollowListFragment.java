/*
 * Shows the channels the user follows in a paged pull-to-refresh list, and switches to a grid of
 * recommended users when that list comes back empty. loadData drives the followed list through
 * FollowRoomListDelegate, and its onFinish callback decides which area is visible and starts
 * getRecommendUserList when there is nothing to show. The recommendation grid is rebuilt by
 * initRecycle after every successful fetch. Its footer buttons and item taps feed onClick, which
 * pages through recommendations or follows the selected users. The fields keep paging cursors and
 * the selected ids across these callbacks, and the shared loading dialog is reused by every
 * request that shows it.
 */
package com.ws.wuse.ui.follow;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ws.base.frame.presenter.BaseFragmentPresenter;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.adapter.LiveRoomListAdapter;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.events.RefreshFollowEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelInfoModel;
import com.ws.wuse.model.ChannelListModel;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.model.FollowModel;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerLayoutCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class FollowListFragment extends BaseFragmentPresenter<FollowRoomListDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {


    private LiveRoomListAdapter mAdapter;
    private LoadingDialog mDialog;

    /**
     * Ids of recommended users to follow with "follow all"; getRecommendUserList refills it with
     * every shown user, and onClick removes or re-adds ids as items are toggled.
     */
    List<String> mFollowUserIDList=new ArrayList<String>();

    /**
     * Holds only the most recent page returned by getFollowChannelList, not the whole list;
     * onFinish reads its size to decide whether to show recommendations.
     */
    private List<ChannelModel> mDataList = new ArrayList<>();
    /**
     * Backing list of the recommendation grid; it is replaced, not appended to, on each
     * recommendation fetch, and the span lookup reads its current size.
     */
    private List<DynamicModel> mEmptyList=new ArrayList<>();

    /**
     * Makes sure the initial followed-list load runs only on the first initViews call.
     */
    private boolean isFristEnter = true;
    /**
     * Paging cursor for the followed list, reset to 0 on refresh and then set from the server's
     * begin value on each success.
     */
    private int mBegin = 0;
    /**
     * Paging cursor for recommendations, passed back by the "replace" button to get the next
     * batch.
     */
    private int mEmptyBegin=0;
    /**
     * Set to 1 when the very first recommendation batch (begin 0) was also the last, so "replace"
     * shows a toast instead of requesting again.
     */
    private int mEmptyDataIsFinish=0;

    @Override
    protected Class<FollowRoomListDelegate> getDelegateClass() {
        return FollowRoomListDelegate.class;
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

        // The guard keeps a repeated initViews from registering this fragment with HermesEventBus
        // twice.
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }

        mAdapter = new LiveRoomListAdapter(getContext());
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked model is updated in place with fresh channel info, so the adapter's
                // item and the parcel sent to LiveActivity are the same object.
                final ChannelModel mChannel = (ChannelModel) mAdapter.getItem(position);
                HttpApi.getInstance().channelInfo(((ChannelModel) mAdapter.getData().get(position)).getChannelId(), new BaseRequestListener<ChannelInfoModel>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ChannelInfoModel result) {

                        // If the response has no channel info, the stored values are kept and the
                        // live screen still opens; on error nothing opens.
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
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("channel", mChannel);
                        go(LiveActivity.class, bundle);
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        L.e(errorNo + "=strMsg = " + strMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        });
        viewDelegate.initRecyclerView(mAdapter);
        viewDelegate.setOnPullListener(this);
        viewDelegate.setPullDownEnable(true);
        // Only the first initViews triggers a load; later calls rebind views but keep the paging
        // state as it is.
        if (isFristEnter) {
            loadData(true);
        }
        isFristEnter = false;




        // Pulling down on the recommendation area calls onRefresh, which reloads the followed
        // list; loading more there is disabled because "replace" does the paging.
        viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.GONE);
        viewDelegate.getEmptyPullToRefreshLayout().setOnPullListener(this);
        viewDelegate.getEmptyPullToRefreshLayout().setPullUpEnable(false);
        viewDelegate.getEmptyLayout().setVisibility(View.GONE);
        viewDelegate.getPullToRefreshLayout().setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    private void loadData(final boolean isRefresh) {
        // Every load starts by showing the followed list, so a refresh from the recommendation
        // screen hides it until onFinish decides again.
        viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.GONE);
        viewDelegate.getEmptyLayout().setVisibility(View.GONE);
        viewDelegate.getPullToRefreshLayout().setVisibility(View.VISIBLE);
        // A refresh empties the adapter and both lists and restarts from begin 0; load-more keeps
        // them and continues from mBegin.
        if (isRefresh) {
            mAdapter.clean();
            mDataList.clear();
            mEmptyList.clear();
            mBegin = 0;
        }
        HttpApi.getInstance().getFollowChannelList(mBegin, new BaseArrayRequestLinener<ChannelListModel>() {
            // Kept per request, so a failure only affects the visibility decision of the call that
            // failed.
            private boolean mLoadFailed;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ChannelListModel result, int begin, int isFinish) {
                mBegin = begin;
                mDataList = result.getChannelList() != null ? result.getChannelList() : new ArrayList<ChannelModel>();
                if (result.getChannelList() != null && mDataList.size() > 0) {
                    for (ChannelModel channel : result.getChannelList()) {
                        // Channels already in the adapter are removed before the page is appended,
                        // so an entry returned twice moves to the end instead of appearing twice.
                        if (mAdapter.getData().contains(channel)) {
                            mAdapter.getData().remove(channel);
                        }
                    }
                    mAdapter.addAll(mDataList);
                    // isFinish == 1 means the server has no further pages, so pull-up is turned
                    // off; any other value keeps it on.
                    viewDelegate.setPullUpEnable(isFinish == 1 ? false : true);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                mLoadFailed = true;
                L.e(errorNo + "=strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Skips the refresh or load-more indicator reset once the activity is gone or
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    viewDelegate.onRefreshComplete(isRefresh);
                }

                // A failed request keeps the list visible. Because mDataList holds only the last
                // page, an empty load-more page also falls through to the recommendation branch.
                if (mDataList.size() > 0 || mLoadFailed) {
                    viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.GONE);
                    viewDelegate.getPullToRefreshLayout().setVisibility(View.VISIBLE);
                    viewDelegate.getEmptyLayout().setVisibility(View.GONE);
                }else {
                    // Recommendations always start from the first batch when the followed list is
                    // empty; getRecommendUserList shows whichever area fits its result.
                    mEmptyBegin=0;
                    viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.GONE);
                    viewDelegate.getPullToRefreshLayout().setVisibility(View.GONE);
                    viewDelegate.getEmptyLayout().setVisibility(View.GONE);
                    getRecommendUserList(mEmptyBegin);
                }


            }
        });
    }


    /**
     * Builds a new 3-column grid and adapter over the current mEmptyList each time it is called,
     * with a header row, one cell per user and a footer row.
     */
    private void initRecycle() {
        viewDelegate.getEmptyPullableRecyclerView().setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer span all 3 columns. For example, with 6 users, position 0 is
                // the header, positions 1 to 6 fill two rows of 3, and position 7 (size + 1) is
                // the footer.
                if (position == 0 || position == mEmptyList.size()+1) {
                    //标签占3个 单元格
                    return 3;
                } else {
                    //其余每个占1格
                    return 1;
                }
            }
        });

        viewDelegate.getEmptyPullableRecyclerView().setLayoutManager(gridLayoutManager);
        viewDelegate.getEmptyPullableRecyclerView().setAdapter(RecyclerAdapter.headRecycleAdapter(mEmptyList, R.layout.follow_empty_headview, R.layout.follow_base, R.layout.follow_empty_footview, new RecyclerLayoutCallBack<DynamicModel>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // View type 0 is the header, 1 a user cell and anything else the footer, matching
                // the three layouts passed to headRecycleAdapter.
                if (viewType == 0) {
                    return new RecyclerViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.follow_empty_headview, (ViewGroup) getActivity().findViewById(android.R.id.content), false));
                }else if (viewType == 1) {

                    return new RecyclerViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.follow_base, (ViewGroup) getActivity().findViewById(android.R.id.content), false));
                } else {

                    return new RecyclerViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.follow_empty_footview, (ViewGroup) getActivity().findViewById(android.R.id.content), false));
                }
            }

            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, DynamicModel dynamicModel) {
                // A null model away from position 0 is taken as the footer; a null model at
                // position 0 (the header) gets no binding.
                if (dynamicModel == null&&position!=0) {
                    //底部视图：绑定“换一批”和“一键关注”按钮的点击事件
                    Log.e("TAG", "null=======");
                    viewHolder.itemView.findViewById(R.id.follow_empty_replace).setOnClickListener(FollowListFragment.this);
                    viewHolder.itemView.findViewById(R.id.follow_empty_followall).setOnClickListener(FollowListFragment.this);
                } else if (dynamicModel != null) {

                    Glide.with(getActivity().getApplicationContext())
                            .load(dynamicModel.getUserHeadUrl())
                            .bitmapTransform(new CropCircleTransformation(getActivity().getApplicationContext()))
                            .error(R.drawable.icon_head)
                            .into((ImageView) viewHolder.getView(R.id.follow_head));
                    viewHolder.setText(R.id.me_name, dynamicModel.getUserNickName());
                   // Users with pay flag 3 get grade -1 in the GradeView; all others show their
                   // user class.
                   if(dynamicModel.getUserPayFlag()==3){
                       ((GradeView) viewHolder.getView(R.id.me_grade)).setGrade( -1);
                   }else{
                       ((GradeView) viewHolder.getView(R.id.me_grade)).setGrade( dynamicModel.getUserClass());
                   }

                    viewHolder.itemView.setOnClickListener(FollowListFragment.this);
                    // The tag holds the user id that onClick adds to or removes from
                    // mFollowUserIDList.
                    viewHolder.itemView.setTag(dynamicModel.getUserId());
                }
            }
        }));
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.GONE);
        viewDelegate.getPullToRefreshLayout().setVisibility(View.VISIBLE);
        viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.GONE);
        loadData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Continues from mBegin without clearing, appending the next page.
        loadData(false);
    }


    /**
     * Handled on the main thread because it shows a dialog; the dialog is dismissed in loadData's
     * onFinish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshFollowEvent event) {
        // A dialog already showing is dismissed and then shown again, so one dialog instance is
        // reused.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mDialog == null) {
            mDialog = new LoadingDialog(getActivity());
        }
        mDialog.show();

        onRefresh(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * begin is the recommendation cursor; 0 asks for the first batch and also marks the first
     * round in the checks below.
     */
    public void getRecommendUserList(int begin) {

        HttpApi.getInstance().getRecommendUserList(begin, new BaseRequestListener<String>() {
            @Override
            public void onStart() {
                // Clearing here drops the previous batch and its selections before the new one
                // arrives.
                mEmptyList.clear();
                mFollowUserIDList.clear();
                if (mDialog == null) {
                    mDialog = new LoadingDialog(getActivity());
                }
                mDialog.show();
            }
            @Override
            public void onSuccess(String result) {
                // Reads begin and isFinish from the "content" object and the user array from
                // content.list.recommendUserList.
                mEmptyBegin =JSON.parseObject(result).getJSONObject("content").getInteger("begin");
                int emptyDataIsFinish=JSON.parseObject(result).getJSONObject("content").getInteger("isFinish");
                // Reset on every successful batch; only the first-batch-and-last case below sets
                // it back to 1.
                mEmptyDataIsFinish=0;
                String str = JSON.parseObject(result).getJSONObject("content").getJSONObject("list").getString("recommendUserList");
                mEmptyList = JSON.parseArray(str, DynamicModel.class);
                viewDelegate.getEmptyPullToRefreshLayout().refreshFinish(0);
                viewDelegate.getEmptyPullToRefreshLayout().loadmoreFinish(0);
                if (mEmptyList.size() > 0) {
                    viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < mEmptyList.size(); i++) {
                    // Every user in the batch starts selected, stored as a string id so onClick
                    // can match view tags.
                    mFollowUserIDList.add(mEmptyList.get(i).getUserId()+"");
                }

                // No users, no more pages and begin 0 means there is nothing to recommend, so the
                // plain empty layout is shown.
                if (emptyDataIsFinish ==1&&mEmptyList.size()==0&&begin==0) {
                    viewDelegate.getEmptyLayout().setVisibility(View.VISIBLE);
                    viewDelegate.getEmptyPullToRefreshLayout().setVisibility(View.GONE);

                } else if (mEmptyList.size() == 0 && emptyDataIsFinish == 1&&begin!=0) {//数据请求一轮再请求
                    getRecommendUserList(0);
                    return ;
                } else {
                    if(emptyDataIsFinish==1&&begin==0&&mEmptyList.size()>0){
                        mEmptyDataIsFinish=1;
                    }
                }
                // The grid is rebuilt with a new adapter over the freshly parsed list.
                initRecycle();
                viewDelegate.getEmptyPullableRecyclerView().getAdapter().notifyDataSetChanged();
                if(mDialog!=null&&mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            }
            @Override
            public void onError(int errorNo, String strMsg) {
                // On error only the refresh indicator is reset; the previous batch has already
                // been cleared in onStart.
                viewDelegate.getEmptyPullToRefreshLayout().refreshFinish(0);
                if(mDialog!=null&&mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.follow_empty_item:
                // A visible check mark means the user is selected; tapping flips both the mark and
                // the id's presence in mFollowUserIDList.
                ImageView image = (ImageView) v.findViewById(R.id.follow_image_ischecked);
                if (image.getVisibility()==View.VISIBLE) {
                    mFollowUserIDList.remove(v.getTag().toString());
                    image.setVisibility(View.GONE);
                }else{
                    mFollowUserIDList.add(v.getTag().toString());
                    image.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.follow_empty_replace:
                Log.e("TAG", "click");
                // When the only batch was also the last, a toast says there are no more
                // recommended streamers; otherwise the next batch starts at mEmptyBegin.
                if (mEmptyDataIsFinish==1){
                    Toast.makeText(getActivity(), "没有更多推荐的主播", Toast.LENGTH_SHORT).show();
                }else{
                    getRecommendUserList(mEmptyBegin);
                }
                break;
            case R.id.follow_empty_followall:
                // With nothing selected, a hint asking the user to pick a streamer is shown for
                // 2000 ms and no request is sent.
                if(mFollowUserIDList.size()==0){
                    new HintWeakDialog(getActivity()).showHintDialog("请先选择您喜欢的主播",2000);
                    return;
                }
                followAllUser(mFollowUserIDList);
                Log.e("TAG", "" + mFollowUserIDList.size());
                break;
            default:
                break;
        }
    }

    /**
     * Sends one follow request per selected id, each reusing the shared loading dialog, then shows
     * a success toast and reloads the followed list.
     */
    private void followAllUser(List<String> mFollowUserIDList) {
        for (int x=0;x<mFollowUserIDList.size();x++){
            // If the current user's own id is in the list, the method returns at that point, so
            // later ids, the toast and the refresh do not run.
            if(mFollowUserIDList.get(x).equals(UserInfoCache.getInstance().getUserId()+"")){
                return;
            }
            // Copied to a final local so the callback can record the right user after the loop has
            // moved on.
            final String followUserId = mFollowUserIDList.get(x);
            HttpApi.getInstance().follow(mFollowUserIDList.get(x), 1,
                    new BaseRequestListener<FollowModel>() {
                        @Override
                        public void onStart() {
                            if (mDialog == null) {
                                mDialog = new LoadingDialog(getActivity());
                            }
                            if (mDialog != null && !mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(FollowModel result) {
                            if (result != null) {
                                int resultFlag = result.getResultFlag();
                                // A result flag of 0 stores the relation in the local database
                                // with relation type 1.
                                if (resultFlag == 0) {
                                    //插入关注数据库
                                    DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.parseLong(followUserId), 1));
                                    if(mDialog!=null&&mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                }

                            }

                        }

                        @Override
                        public void onError(int errorNo, String strMsg) {
                            L.e("TAG", "onError");
                            if(mDialog!=null&&mDialog.isShowing()) {
                                mDialog.dismiss();
                            }

                        }
                    });
        }
        Toast.makeText(getActivity(), "一键关注成功", Toast.LENGTH_SHORT).show();
        onRefresh(null);
    }


}
