/*
 * Shows a paged feed of video posts and handles taps on each row. initViews builds an adapter over
 * the list field, then loadData fetches pages from HttpApi and appends them, moving the mBegin
 * offset to whatever the server returns. A pull-down restarts from zero and a pull-up asks for the
 * next page. Row views carry their position as tags, which onClick reads to open the detail or
 * guest screen or to send a like. A refresh event from the event bus shows a loading dialog and
 * triggers the same reload, and deletions reported back by the detail screen are applied to the
 * list in place.
 */
package com.ws.wuse.ui.dynamic;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.base.frame.presenter.BaseFragmentPresenter;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.RefreshNearbyEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.DynamicListModel;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.ui.detail.VideoDetailActivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.transformations.BlurTransformation;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class DynamicListFragment extends BaseFragmentPresenter<DynamicListDelegate> implements PullToRefreshLayout.OnPullListener, View.OnClickListener {

    /**
     * Created lazily by onEvent and dismissed by whichever loadData callback runs first; it stays
     * null until the first refresh event.
     */
    LoadingDialog mdialog;
    /**
     * Rows shown by the recycler; passed to the adapter in initRecycler, and each change here is
     * followed by a notify call on that adapter.
     */
    private List<DynamicModel> list = new ArrayList<>();
    /**
     * Paging offset sent with each request. It is reset to 0 on refresh and replaced with the
     * begin value the server returns, so an answer with begin 10 makes the next pull-up request
     * from 10.
     */
    private int mBegin = 0;


    @Override
    protected Class<DynamicListDelegate> getDelegateClass() {
        return DynamicListDelegate.class;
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

        // The adapter must exist before loadData runs, because loadData calls notifyDataSetChanged
        // on it straight away.
        initRecycler();
        // Offline, pulling is switched off here and again by setOnPullListener, which also
        // withholds the listener.
        if (!NetUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            viewDelegate.getmDynamicRefresh().setPullUpEnable(false);
            viewDelegate.getmDynamicRefresh().setPullDownEnable(false);
        }
        viewDelegate.setOnPullListener(this);
        loadData(true);

        // The check keeps a second initViews call from registering this fragment twice; onDestroy
        // unregisters it.
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        // head and preview keep their position under a keyed tag, the other views use the plain tag
        int position;
        if (v.getId() == R.id.dyn_video_head) {
            position = (int) v.getTag(R.id.dyn_video_head);
        } else if (v.getId() == R.id.dyn_video_preview) {
            position = (int) v.getTag(R.id.dyn_video_preview);
        } else {
            position = (int) v.getTag();
        }
        if (position != -1) {
            switch (v.getId()) {
                case R.id.dyn_video_preview:
                case R.id.dyn_video_talk_text:
                case R.id.dyn_video_talk_icon:
                    // Request code 0 lets onActivityResult pick out this screen's result; the post
                    // id goes as a string extra under TAG.
                    Intent intent = new Intent(getActivity().getApplicationContext(), VideoDetailActivity.class).putExtra("TAG", String.valueOf(list.get(position).getId()));
                    startActivityForResult(intent, 0);
                    break;

                case R.id.dyn_video_head:
                    // The guest page opens only for other users; tapping one's own avatar does
                    // nothing.
                    if (UserInfoCache.getInstance().getUserId() != list.get(position).getUserId()) {
                        startActivity(new Intent(getActivity().getApplicationContext(), GuestActivity.class).putExtra("TAG", String.valueOf(list.get(position).getUserId())));
                    }
                    break;

                case R.id.dyn_video_like_text:
                case R.id.dyn_video_like_icon:
                    initClickLike(list.get(position));
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with isDel set removes anything: any row whose id, as a string, equals
        // the returned TAG extra is taken out.
        if (requestCode == 0)
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    if (isDel) {
                        for (int i = 0; i < list.size(); i++) {
                            DynamicModel dynamicModel = list.get(i);
                            if (String.valueOf(dynamicModel.getId()).equals(data.getStringExtra("TAG"))) {
                                list.remove(i);
                                // Rows after the removed one are rebound too, because their click
                                // tags still hold their old positions and would point one row too
                                // far.
                                viewDelegate.getmDynamicRecycler().getAdapter().notifyItemRemoved(i);
                                viewDelegate.getmDynamicRecycler().getAdapter().notifyItemRangeChanged(i, list.size() - i);
                            }
                        }
                    }
                }
            }
    }

    private void loadData(boolean isRefresh) {
        // A refresh starts from offset 0 and empties the list before the request, so the feed is
        // blank until the first page arrives.
        if (isRefresh) {
            mBegin = 0;
            list.clear();
            viewDelegate.getmDynamicRecycler().getAdapter().notifyDataSetChanged();
        }
        HttpApi.getInstance().dynamicList(mBegin, "1", new BaseArrayRequestLinener<DynamicListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DynamicListModel result, int begin, int isFinish) {

                // The server decides the next offset; it is stored first so the following
                // onLoadMore continues from it.
                mBegin = begin;
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }

                // An isFinish of 1 marks the last page and turns off pull-up until onRefresh
                // re-enables it.
                if (isFinish == 1) {
                    viewDelegate.getmDynamicRefresh().setPullUpEnable(false);
                }
                viewDelegate.getmDynamicRefresh().refreshFinish(0);
                viewDelegate.getmDynamicRefresh().loadmoreFinish(0);

                // Empty or missing pages leave the list untouched, so only the spinners are
                // stopped.
                if (result.getDynList() != null && result.getDynList().size() > 0) {
                    list.addAll(result.getDynList());
                    viewDelegate.getmDynamicRecycler().getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(final int errorNo, final String strMsg) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                // After a failure pull-up stays off until the next refresh; the list keeps what
                // was already loaded.
                viewDelegate.getmDynamicRefresh().setPullUpEnable(false);
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                // viewDelegate is null-checked here before both spinners are stopped, unlike in
                // the other callbacks.
                if (viewDelegate != null) {
                    viewDelegate.getmDynamicRefresh().loadmoreFinish(0);
                    viewDelegate.getmDynamicRefresh().refreshFinish(0);
                }
            }
        });
    }

    private void initRecycler() {
        viewDelegate.getmDynamicRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list, R.layout.fragment_dynamic_item, new RecyclerCallBack<DynamicModel>() {
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, DynamicModel dynamicModel) {
                if (dynamicModel != null) {

                    // The image source is the first comma-separated entry of getVideoMiniUrl, so
                    // "a.jpg,b.jpg" yields "a.jpg"; when that entry is empty, the user's head
                    // image is used instead. Here it is blurred with radius 25 and shrunk to 50 by
                    // 50 for the dyn_video_blur view.
                    Glide.with(getActivity().getApplicationContext())
                            .load(TextUtils.isEmpty(dynamicModel.getVideoMiniUrl().split(",")[0]) ? dynamicModel.getUserHeadUrl() : dynamicModel.getVideoMiniUrl().split(",")[0])
                            .bitmapTransform(new BlurTransformation(getActivity().getApplicationContext(), 25))
                            .override(50, 50)
                            .placeholder(R.drawable.icon_dynamic_placeholder)
                            .error(R.drawable.icon_dynamic_placeholder)
                            .into((ImageView) viewHolder.getView(R.id.dyn_video_blur));

                    // The same source is loaded unblurred and center-cropped into the preview,
                    // with its own error image.
                    Glide.with(getActivity().getApplicationContext())
                            .load(TextUtils.isEmpty(dynamicModel.getVideoMiniUrl().split(",")[0]) ? dynamicModel.getUserHeadUrl() : dynamicModel.getVideoMiniUrl().split(",")[0])
                            .centerCrop()
                            .error(R.drawable.bg_image_nomal)
                            .into((ImageView) viewHolder.getView(R.id.dyn_video_preview));

                    Glide.with(getActivity().getApplicationContext()).load(dynamicModel.getUserHeadUrl())
                            .bitmapTransform(new CropCircleTransformation(getActivity().getApplicationContext()))
                            .error(R.drawable.icon_head)
                            .into((ImageView) viewHolder.getView(R.id.dyn_video_head));
                    viewHolder.setText(R.id.dyn_video_nickname, dynamicModel.getUserNickName());

                    // A pay flag of 3 sets the grade to -1 instead of the user's class.
                    if (dynamicModel.getUserPayFlag() == 3) {
                        ((GradeView) viewHolder.getView(R.id.dyn_video_grade)).setGrade(-1);
                    } else {
                        ((GradeView) viewHolder.getView(R.id.dyn_video_grade)).setGrade(dynamicModel.getUserClass());
                    }

                    viewHolder.setImageByResource(R.id.dyn_video_like_icon, dynamicModel.isLike() ? R.drawable.icon_dyn_detail_like_yes : R.drawable.icon_dyn_detail_like_no);
                    viewHolder.setText(R.id.dyn_video_info, dynamicModel.getDynDesc());

                    // Counters appear only when positive: 3 likes shows the like label followed by
                    // "(3)", and 0 shows the bare label.
                    viewHolder.setText(R.id.dyn_video_like_text, dynamicModel.getLikeNum() > 0 ? getResources().getString(R.string.text_like) + "(" + dynamicModel.getLikeNum() + ")" : getResources().getString(R.string.text_like));
                    viewHolder.setText(R.id.dyn_video_talk_text, dynamicModel.getTalkNum() > 0 ? getResources().getString(R.string.text_talk) + "(" + dynamicModel.getTalkNum() + ")" : getResources().getString(R.string.text_talk));

                    // These tags are the only link from a tapped view back to its row in list, and
                    // they are rewritten on every bind.
                    viewHolder.getView(R.id.dyn_video_preview).setTag(R.id.dyn_video_preview, position);
                    viewHolder.getView(R.id.dyn_video_like_text).setTag(position);
                    viewHolder.getView(R.id.dyn_video_like_icon).setTag(position);
                    viewHolder.getView(R.id.dyn_video_talk_text).setTag(position);
                    viewHolder.getView(R.id.dyn_video_talk_icon).setTag(position);
                    viewHolder.getView(R.id.dyn_video_head).setTag(R.id.dyn_video_head, position);


                    // The fragment is the single listener for all six views and tells them apart
                    // by id in onClick.
                    viewHolder.getView(R.id.dyn_video_preview).setOnClickListener(DynamicListFragment.this);
                    viewHolder.getView(R.id.dyn_video_head).setOnClickListener(DynamicListFragment.this);
                    viewHolder.getView(R.id.dyn_video_like_text).setOnClickListener(DynamicListFragment.this);
                    viewHolder.getView(R.id.dyn_video_like_icon).setOnClickListener(DynamicListFragment.this);
                    viewHolder.getView(R.id.dyn_video_talk_text).setOnClickListener(DynamicListFragment.this);
                    viewHolder.getView(R.id.dyn_video_talk_icon).setOnClickListener(DynamicListFragment.this);
                }
            }
        }));

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up is re-enabled here because a last page or an error turns it off.
        viewDelegate.getmDynamicRefresh().setPullUpEnable(true);
        loadData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Continues from the offset left by the previous response without clearing the list.
        loadData(false);
    }

    private void initClickLike(final DynamicModel model) {
        // An already liked post only shows a hint; no request is sent.
        if (model.isLike()) {
            T.showLong(getActivity().getApplicationContext(), R.string.text_hint_video_detail);
        } else {
            HttpApi.getInstance().addLike(model.getId() + "", model.getUserId() + "", new BaseStringRequestListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {

                    // On success the model is updated locally rather than reloaded, so the count
                    // goes up by one, for example from 4 to 5.
                    model.setLike(true);
                    model.setLikeNum(model.getLikeNum() + 1);

                    // Sends a notice with code 3 and the owner's user id through LiveChatManager.
                    LiveChatManager.getInstance().sendNotice(3, model.getUserId() + "");

                    // The row is found by looking the model up in list, then rebound so the like
                    // icon and count change.
                    viewDelegate.getmDynamicRecycler().getAdapter().notifyItemChanged(list.indexOf(model));
                }

                @Override
                public void onError(int errorNo, final String strMsg) {
                    // Failures are only logged; the model and row are left as they were.
                    L.e("TAG", strMsg);
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshNearbyEvent event) {
        // An open dialog is closed and shown again, and one instance is reused across events.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dismiss();
        }
        if (mdialog == null) {
            mdialog = new LoadingDialog(getActivity());
        }
        mdialog.show();
        // The reload starts 100 ms after the dialog is shown, and the loadData callbacks close the
        // dialog. onRefresh ignores its argument, so null is passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                onRefresh(null);
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initViews so the bus holds no reference to a
        // destroyed fragment.
        HermesEventBus.getDefault().unregister(this);
    }
}
