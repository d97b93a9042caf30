/*
 * Shows another user's profile page: a header row with their profile sits above a paged list of
 * their photo or video posts, all in one RecyclerView. Binding the header (row 0) fetches the
 * profile and like count each time. It stores the profile in userInfoModel and only then wires the
 * header buttons to onClick, so the follow, block, chat and report actions can read it. Posts load
 * through getDynamicList, which keeps the page offset in mBegin and the last requested type in
 * mDynType. The pull callbacks pick the type from the first loaded post, and the target user id
 * travels in the "TAG" intent extra on every request.
 */
package com.ws.wuse.ui.guest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.events.BlackUserEvent;
import com.ws.wuse.events.MeAddFocusEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelInfoModel;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.DynamicListModel;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.model.FollowModel;
import com.ws.wuse.model.GuestInfoModel;
import com.ws.wuse.model.LikenumModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.chat.ChatActivity;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.detail.VideoDetailActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.widget.dialog.NormalTipDialog;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerLayoutCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.transformations.BlurTransformation;
import com.ws.wuse.widget.transformations.RoundTransform;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class GuestActivity extends BaseFrameAvtivity<GuestDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {

    /**
     * Posts shown below the header. The same instance is handed to the adapter in initRecycler, so
     * it is only ever changed in place and the adapter is notified, never replaced.
     */
    private ArrayList<DynamicModel> list = new ArrayList<>();
    /**
     * Profile from the last successful userInfo reply. It is null until that reply arrives, and
     * several onClick cases read it.
     */
    private UserInfoModel userInfoModel;
    /**
     * Offset sent with the next dynamicList request. A refresh resets it to 0, and each successful
     * reply replaces it with the begin value the server returns.
     */
    private int mBegin = 0;


    /**
     * The new-task flag lets this start from a non-activity context, such as the application
     * context the overload below passes in.
     */
    public static void natToGuest(Context context, String userId) {
        Intent intent = new Intent(context, GuestActivity.class);
        intent.putExtra("TAG", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void natToGuest(String userId) {
        natToGuest(WSApp.getInstance().getApplicationContext(), userId);
    }

    @Override
    protected Class<GuestDelegate> getDelegateClass() {
        return GuestDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    /**
     * initRecycler must run before getDynamicList, because a refresh calls notifyDataSetChanged on
     * the adapter it installs.
     */
    @Override
    protected void initEvents() {
        //初始化recyclerView,并设置回调
        initRecycler(list);
        // The first load shows videos (type "1") as a refresh. With no network, pull-up is
        // disabled.
        getDynamicList("1", true);
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            viewDelegate.getGuestRefresh().setPullUpEnable(false);
        }
        //刷新、加载时的回调
        viewDelegate.getGuestRefresh().setOnPullListener(this);
        //设置视图点击事件
        viewDelegate.setOnClickListener(this, R.id.guest_cancel, R.id.guest_isLive);

    }

    @Override
    public void onClick(View v) {
        // One listener serves the close and live buttons, every header button and every post row;
        // the clicked view's id selects the action.
        switch (v.getId()) {
            case R.id.guest_cancel:
                finish();
                break;
            case R.id.guest_isLive:
                // A "flag" extra of 1 means the page was opened from inside a live room, so a
                // toast saying so is shown instead of opening another one.
                if (getIntent().getIntExtra("flag", -1) == 1) {
                    T.showShort(getApplicationContext(), "已在一个直播间内");
                } else if (userInfoModel != null) {
                    // Fetches the channel by the profile's channel id, then copies the host's
                    // nickname, head URL, description and class onto it so LiveActivity receives
                    // them with the channel.
                    HttpApi.getInstance().channelInfo(userInfoModel.getChannelId(), new BaseRequestListener<ChannelInfoModel>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ChannelInfoModel result) {

                            ChannelModel channelModel = result.getChannelInfo();
                            channelModel.setUserNickName(userInfoModel.getUserNickName());
                            channelModel.setUserHeadUrl(userInfoModel.getUserHeadUrl());
                            channelModel.setUserDescript(userInfoModel.getUserDescript());
                            channelModel.setUserClass(userInfoModel.getUserClass());
                            channelModel.setBdcastTogether(result.getChannelInfo().getBdcastTogether());
                            Bundle bundle = new Bundle();
                            Log.e("TAG---", result.getChannelInfo().toString());
                            // The channel travels to LiveActivity as a parcelable under the key
                            // "channel".
                            bundle.putParcelable("channel", result.getChannelInfo());
                            go(LiveActivity.class, bundle);
                        }

                        @Override
                        public void onError(int errorNo, String strMsg) {

                        }
                    });
                }
                break;
            case R.id.base_photo:
                // Post rows reach this switch through the listener set in onBindViewHolder. The
                // row's root id picks photo or video detail, and its plain tag is the post id set
                // there.
                startActivity(new Intent(getApplicationContext(), PhotoDetailActivity.class).putExtra("TAG", v.getTag().toString()));
                break;
            case R.id.base_video:
                startActivity(new Intent(getApplicationContext(), VideoDetailActivity.class).putExtra("TAG", v.getTag().toString()));
                break;
            case R.id.guest_head:
                // The tag under key R.id.guest_head holds the full-size head URL stored by
                // initHeadInfoInfo; the icon itself shows the mini URL.
                startActivity(new Intent(getApplicationContext(), GuestPreviewActivity.class).putExtra("TAG", v.getTag(R.id.guest_head).toString()));
                break;
            case R.id.guest_focus:
                //userInfoModel.getUserRelationType()==4:拉黑
                if(4==userInfoModel.getUserRelationType()){
                    T.showShort(getApplicationContext(), "您已经拉黑对方,无法关注");
                    return;
                }
                // The tag is "relation,userId", written by initHeadInfoInfo. For example, "3,1024"
                // gives split[0] = "3" and split[1] = "1024".
                final String[] split = v.getTag(R.id.guest_focus).toString().split(",");
                //当前的id号和自己的不能一致
                if (split[1].equals("" + UserInfoCache.getInstance().getUserId())) {
                    T.showLong(getApplicationContext(), R.string.text_hint_focus_me);
                    return;
                }
                // Relation "1" (I follow) or "3" (both follow) sends 0 (unfollow). Any other relation
                // sends 1 (follow).
                final boolean followed = "1".equals(split[0]) || "3".equals(split[0]);
                // Traced: tag "3,1024" gives followed true and sends 0. Tag "0,1024" gives
                // followed false and sends 1.
                HttpApi.getInstance().follow(split[1], followed ? 0 : 1, new BaseRequestListener<FollowModel>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(FollowModel result) {
                        // Only a non-null reply with resultFlag 0 counts as success; any other
                        // reply changes nothing on screen.
                        if (result != null && result.getResultFlag() == 0) {
                            // Rebinds the header so it reloads the profile and the focus icon and
                            // its tag reflect the new relation.
                            viewDelegate.getGuestRecycler().getAdapter().notifyItemChanged(0);
                            // My follow count changed: MeActivity reloads its header.
                            HermesEventBus.getDefault().post(new MeAddFocusEvent());
                            if (followed) {
                                T.showLong(getApplicationContext(), "取消关注成功");
                            } else {
                                T.showLong(getApplicationContext(), "关注成功");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        L.e("TAG", "onError");
                    }
                });
                break;
            case R.id.guest_chat:
                // Relation 4 also blocks private messages.
                if(userInfoModel.getUserRelationType()==4){
                    T.showShort(getApplicationContext(), "您已经拉黑对方,无法私信");
                    return;
                }
                if(null!=userInfoModel) {
                    // The relation type comes from the local database, which initHeadInfoInfo and
                    // black keep up to date for this user.
                    int relationType = DBManager.getInstance().getIMUserRelationTypeByUserId(userInfoModel.getUserId());
                    ChatActivity.navToChat(this, userInfoModel.getUserId() + "", userInfoModel.getUserNickName(),relationType);
                }
                break;
            case R.id.guest_report:
                // Reporting your own profile does nothing. The extra passed to ReportActivity is
                // the user id followed by ",4,1".
                if(userInfoModel.getUserId()!=UserInfoCache.getInstance().getUserId())
                startActivity(new Intent(getApplicationContext(), ReportActivity.class).putExtra("TAG",userInfoModel.getUserId()+",4,1"));
                break;
            // Blocking your own profile is ignored.
            case R.id.guest_black:
                if(userInfoModel.getUserId()==UserInfoCache.getInstance().getUserId())
                    return;

                // An already blocked user is unblocked at once, without a dialog. Otherwise a
                // confirm dialog runs first, and its dialog is handed to black so it closes when
                // the request ends.
                if(userInfoModel.getUserRelationType()==4){
                    black(null);
                }else {
                    new NormalTipDialog.Builder(this)
                            .setMessage("拉黑对方你们将无法私信")
                            .setTitle("提示")
                            .setLeftButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setRightButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            black(dialog);
                        }
                    }).create().show();
                }
                break;
            case R.id.guest_video:
                // Switching tab reloads the list as videos.
                getDynamicList("1", true);
                break;
            // The photo tab reloads the list with type "0".
            case R.id.guest_photo:
                getDynamicList("0", true);
                break;

        }
    }

    /**
     * Toggles the block on the viewed user: it sends 2 when the relation is 4 (blocked) and 1
     * otherwise. On success it flips the local relation between 4 and 0 and stores it in the
     * database. After unblocking, the local relation is 0 whatever it was before blocking; the
     * header rebind then fetches the profile again from the server.
     */
    private void black(final DialogInterface dialogInteface) {
        HttpApi.getInstance().black(userInfoModel.getUserId()+"",userInfoModel.getUserRelationType()==4?2:1, new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                L.e("black result = " + result);
                // The reply is parsed as JSON, and a "stat" of 0 counts as success; any other
                // value leaves the relation unchanged.
                JSONObject jsonObject = JSON.parseObject(result);
                int stat = jsonObject.getIntValue("stat");
                if (stat == 0){

                    int userRelationType = userInfoModel.getUserRelationType()==4?0:4;
                    userInfoModel.setUserRelationType(userRelationType);
                    DBManager.getInstance().saveUserRelation(new IMUserRelation(userInfoModel.getUserId(), userRelationType));

                    if(userRelationType==4){
                        // BlackUserEvent, carrying the user id as a string, is posted only when
                        // blocking, not when unblocking.
                        HermesEventBus.getDefault().post(new BlackUserEvent(userInfoModel.getUserId()+""));
                        T.showLong(getApplicationContext(), "拉黑成功");
                        // Rebinding the header reloads the profile and its block icon.
                        viewDelegate.getGuestRecycler().getAdapter().notifyItemChanged(0);
                    }else{
                        T.showLong(getApplicationContext(), "取消拉黑成功");
                        viewDelegate.getGuestRecycler().getAdapter().notifyItemChanged(0);
                    }



                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is null on the unblock path, which shows no confirm dialog.
                // Dismissing in onFinish closes the dialog whether the request succeeded or
                // failed.
                if(null!=dialogInteface)dialogInteface.dismiss();
            }
        });
    }

    /**
     * 初始化recyclerView
     *
     * @param list 数据
     */
    private void initRecycler(List list) {
        //设置数据、布局以及布局回调
        viewDelegate.getGuestRecycler().setAdapter(RecyclerAdapter.recycleAdapter(list, new RecyclerLayoutCallBack<DynamicModel>() {

            //创建类型
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 0 inflates the header, 1 a photo row and any other value a video row.
                // Each is inflated against the content root for layout params, but not attached to
                // it.
                RecyclerViewHolder holder;
                if (viewType == 0)
                    holder = new RecyclerViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.guest_head, (ViewGroup) findViewById(android.R.id.content), false));
                else if (viewType == 1)
                    holder = new RecyclerViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_photo, (ViewGroup) findViewById(android.R.id.content), false));
                else
                    holder = new RecyclerViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_video, (ViewGroup) findViewById(android.R.id.content), false));
                return holder;
            }

            //绑定数据
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, DynamicModel t) {
                // Every bind of row 0 starts fresh profile and like-count requests, which is why
                // follow and block call notifyItemChanged(0) to show the new state.
                if (position == 0) {
                    initHeadInfoInfo(viewHolder.itemView);

                } else if (t != null) {
                    //dynType 0:图片 1:视频
                    if (t.getDynType() == 0) {

                        // 0:不是私有  1：私有
                        if (t.getUserId() == UserInfoCache.getInstance().getUserId() || t.getRedFlag() == 0 || (t.getRedFlag() == 1 && t.isPayment())) {
                            // A clear thumbnail is shown for your own post, for a post that is not
                            // private, and for a private post that has been paid for. Any other
                            // post loads blurred with radius 25.
                            Glide.with(getApplicationContext())
                                    .load(t.getPhotoMiniUrl())
                                    .placeholder(R.drawable.bg_image_nomal)
                                    .error(R.drawable.bg_image_nomal)
                                    .into((ImageView) viewHolder.getView(R.id.base_photo_image));
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(t.getPhotoMiniUrl())
                                    .bitmapTransform(new BlurTransformation(getApplicationContext(), 25))
                                    .placeholder(R.drawable.bg_image_nomal)
                                    .error(R.drawable.bg_image_nomal)
                                    .into((ImageView) viewHolder.getView(R.id.base_photo_image));
                        }
                        // The private marker shows only for redFlag 1.
                        if (t.getRedFlag() == 1) {
                            viewHolder.getView(R.id.base_photo_private).setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.getView(R.id.base_photo_private).setVisibility(View.GONE);
                        }
                        // The photo count is followed by the counting unit for pictures.
                        viewHolder.setText(R.id.base_photo_count, t.getPhotoSize() + "张");
                        viewHolder.setText(R.id.base_photo_name, t.getUserNickName());
                    } else {
                        String url;
                        // The cover is the first comma-separated entry of videoMiniUrl, or the
                        // poster's head URL when that entry is empty. For example, "a.jpg,b.jpg"
                        // gives "a.jpg", while ",b.jpg" gives "" and falls back to the head URL.
                        if (TextUtils.isEmpty(t.getVideoMiniUrl().split(",")[0])) {
                            url = t.getUserHeadUrl();
                        } else {
                            url = t.getVideoMiniUrl().split(",")[0];
                        }
                        // Same visibility rule as for photos, with rounded corners added to the
                        // cover.
                        if (t.getUserId() == UserInfoCache.getInstance().getUserId() || t.getRedFlag() == 0 || (t.getRedFlag() == 1 && t.isPayment())) {
                            Glide.with(getApplicationContext())
                                    .load(url)
                                    .bitmapTransform(new RoundTransform(getApplicationContext(), 1))
                                    .placeholder(R.drawable.bg_image_nomal)
                                    .error(R.drawable.bg_image_nomal)
                                    .into((ImageView) viewHolder.itemView.findViewById(R.id.base_video_image));
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(url)
                                    .bitmapTransform(new BlurTransformation(getApplicationContext(), 25))
                                    .bitmapTransform(new RoundTransform(getApplicationContext(), 1))
                                    .placeholder(R.drawable.bg_image_nomal)
                                    .error(R.drawable.bg_image_nomal)
                                    .into((ImageView) viewHolder.getView(R.id.base_video_image));
                        }

                        // Private videos show the private icon; all others show the play icon.
                        if (t.getRedFlag() == 1) {
                            viewHolder.setImageByResource(R.id.base_video_private, R.drawable.icon_private);
                        } else {
                            viewHolder.setImageByResource(R.id.base_video_private, R.drawable.icon_audio_play);
                        }
                    }
                    // The row click lands in onClick with the post id as its tag, which the photo
                    // and video cases forward as "TAG".
                    viewHolder.itemView.setOnClickListener(GuestActivity.this);
                    viewHolder.itemView.setTag(t.getId());
                }
            }
        }));


    }

    /**
     * 初始化头部
     *
     * @param view 头部视图
     */
    private void initHeadInfoInfo(final View view) {

        // Requests the profile of the user id in the "TAG" extra. A reply whose user info is null
        // changes nothing, and the header buttons then stay without listeners.
        HttpApi.getInstance().userInfo(getIntent().getStringExtra("TAG"), new BaseRequestListener<GuestInfoModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GuestInfoModel result) {
                if (result.getUserInfo() != null) {
                    userInfoModel = result.getUserInfo();

                    // The relation is saved to the local database so the chat case can read it
                    // later through getIMUserRelationTypeByUserId.
                    DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(result.getUserInfo().getUserId()).longValue(),result.getUserInfo().getUserRelationType()));
                    // A userPayFlag of 3 sets the grade view to -1; any other value shows the
                    // user's class.
                    if (result.getUserInfo().getUserPayFlag() == 3) {
                        ((GradeView) view.findViewById(R.id.guest_grade)).setGrade(-1);
                    } else {
                        ((GradeView) view.findViewById(R.id.guest_grade)).setGrade(userInfoModel.getUserClass());
                    }
                    // channelState 0 shows the live button as offline and disables it. Any other
                    // state shows it as live with an arrow and 7 dp of padding, and enables it so
                    // the guest_isLive case can run.
                    if (result.getUserInfo().getChannelState() == 0) {
                        viewDelegate.getGuestIsLive().setText("离线");
                        viewDelegate.getGuestIsLive().setTextColor(Color.parseColor("#615868"));
                        viewDelegate.getGuestIsLive().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewDelegate.getGuestIsLive().setEnabled(false);
                    } else {
                        viewDelegate.getGuestIsLive().setText("正在直播");
                        viewDelegate.getGuestIsLive().setTextColor(Color.parseColor("#B067EE"));
                        viewDelegate.getGuestIsLive().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
                        viewDelegate.getGuestIsLive().setCompoundDrawablePadding(ScreenUtils.dp2px(getApplicationContext(), 7.0F));
                        viewDelegate.getGuestIsLive().setEnabled(true);
                    }

                    Glide.with(getApplicationContext())
                            .load(userInfoModel.getUserHeadMiniUrl())
                            .override(100, 100)
                            .error(R.drawable.icon_head)
                            .into((ImageView) view.findViewById(R.id.guest_head));
                    // The full-size head URL is kept on the view for GuestPreviewActivity, while
                    // the icon loads the mini URL at 100 by 100.
                    view.findViewById(R.id.guest_head).setTag(R.id.guest_head, userInfoModel.getUserHeadUrl());
                    // Relation 4 shows the unblock icon; any other relation shows the block icon.
                    if (result.getUserInfo().getUserRelationType() == 4) {
                        ((ImageView) view.findViewById(R.id.guest_black)).setImageResource(R.drawable.selector_guest_unblack);
                    } else {
                        ((ImageView) view.findViewById(R.id.guest_black)).setImageResource(R.drawable.selector_guest_black);
                    }
                    // Relation 1 (I follow) or 3 (both follow) means already followed, so the unfollow
                    // icon is shown.
                    if (userInfoModel.getUserRelationType() == 1 || userInfoModel.getUserRelationType() == 3)
                        ((ImageView) view.findViewById(R.id.guest_focus)).setImageResource(R.drawable.selector_guest_unfocus);
                    else
                        ((ImageView) view.findViewById(R.id.guest_focus)).setImageResource(R.drawable.selector_guest_focus);
                    // Writes the "relation,userId" tag that the guest_focus case splits. For
                    // example, relation 1 and id 1024 give "1,1024".
                    view.findViewById(R.id.guest_focus).setTag(R.id.guest_focus, userInfoModel.getUserRelationType() + "," + userInfoModel.getUserId());
                    if (!TextUtils.isEmpty(userInfoModel.getUserNickName()))
                        ((TextView) view.findViewById(R.id.guest_name)).setText(userInfoModel.getUserNickName());
                    if (!TextUtils.isEmpty(userInfoModel.getUserDescript()))
                        ((TextView) view.findViewById(R.id.guest_sign)).setText(userInfoModel.getUserDescript());
                    // Joining a number with "" never gives an empty string, so both counts are
                    // written on every successful load.
                    if (!TextUtils.isEmpty(userInfoModel.getUserFollowNum() + ""))
                        ((TextView) view.findViewById(R.id.guest_focus_count)).setText(userInfoModel.getUserFollowNum() + "");
                    if (!TextUtils.isEmpty(userInfoModel.getUserFansNum() + ""))
                        ((TextView) view.findViewById(R.id.guest_fans_count)).setText(userInfoModel.getUserFansNum() + "");
                    // Listeners are attached only after a successful profile load. Until then the
                    // header buttons do nothing, and userInfoModel is already set whenever they
                    // fire.
                    view.findViewById(R.id.guest_head).setOnClickListener(GuestActivity.this);
                    view.findViewById(R.id.guest_focus).setOnClickListener(GuestActivity.this);
                    view.findViewById(R.id.guest_video).setOnClickListener(GuestActivity.this);
                    view.findViewById(R.id.guest_photo).setOnClickListener(GuestActivity.this);
                    view.findViewById(R.id.guest_chat).setOnClickListener(GuestActivity.this);
                    view.findViewById(R.id.guest_report).setOnClickListener(GuestActivity.this);
                    view.findViewById(R.id.guest_black).setOnClickListener(GuestActivity.this);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
            }
        });
        // The like count is fetched in a separate request that runs alongside the profile request,
        // and it fills only the guest_light text.
        HttpApi.getInstance().userLikeNum(getIntent().getStringExtra("TAG"), new BaseRequestListener<LikenumModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LikenumModel result) {
                ((TextView) view.findViewById(R.id.guest_light)).setText(result.getLikeNum() + "");
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", strMsg);
            }
        });
    }

    /**
     * The type of the last list asked for; replies for another type are stale.
     */
    private String mDynType;

    /**
     * 获取动态信息
     *
     * @param dynType    动态类型
     * @param isRefrgech 是否刷新
     */
    private void getDynamicList(final String dynType, final boolean isRefrgech) {
        // The type is recorded before the request, so any reply still pending for the other type
        // is dropped in onSuccess.
        mDynType = dynType;

        // A refresh empties the list and resets the offset, then notifies the adapter so old rows
        // disappear before the reply comes.
        if (isRefrgech) {
            list.clear();
            mBegin = 0;
            viewDelegate.getGuestRecycler().getAdapter().notifyDataSetChanged();
        }
        HttpApi.getInstance().dynamicList(mBegin, dynType, getIntent().getStringExtra("TAG"), new BaseArrayRequestLinener<DynamicListModel>() {

            @Override
            public void onStart() {
                // The empty view is hidden while a request runs, and shown again only by an empty
                // refresh.
                viewDelegate.getGuestEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(DynamicListModel result, int begin, int isfinish) {
                // A late reply for the tab the user has left is dropped whole.
                if (!dynType.equals(mDynType)) {
                    return;
                }
                // The server returns the next begin offset. isfinish 1 means no more pages, so
                // pull-up is disabled; pull-down stays on so onRefresh can turn it back on.
                mBegin = begin;
                if (isfinish == 1) {
                    viewDelegate.getGuestRefresh().setPullUpEnable(false);
                }
                // Rows are inserted one place later because the header occupies row 0. For
                // example, with 10 posts loaded and 5 arriving, the insert starts at row 11 with a
                // count of 5.
                if (result.getDynList() != null && result.getDynList().size() > 0) {
                    int start = list.size();
                    list.addAll(result.getDynList());
                    viewDelegate.getGuestRecycler().getAdapter().notifyItemRangeInserted(start + 1, result.getDynList().size());
                } else if ((result.getDynList() == null || result.getDynList().size() <= 0) && isRefrgech) {
                    viewDelegate.getGuestEmpty().setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // A failed request turns off pull-up until the next pull-down turns it back on.
                viewDelegate.getGuestRefresh().setPullUpEnable(false);
                L.e("TAG", strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Calling both finish methods ends whichever gesture started the request, and ends
                // it on success and failure alike.
                if (viewDelegate != null) {
                    viewDelegate.getGuestRefresh().loadmoreFinish(0);
                    viewDelegate.getGuestRefresh().refreshFinish(0);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // With no laid-out child there is nothing to reload, so only the indicators are stopped.
        // Otherwise pull-up is turned back on, since a last page or an error may have turned it
        // off.
        if (viewDelegate.getGuestRecycler().getChildAt(0) != null) {
            viewDelegate.getGuestRefresh().setPullUpEnable(true);
            // With posts laid out but the list empty, both indicators stop and pull-down is
            // disabled.
            if (list.size() == 0) {
                viewDelegate.getGuestRefresh().loadmoreFinish(0);
                viewDelegate.getGuestRefresh().refreshFinish(0);
                viewDelegate.getGuestRefresh().setPullDownEnable(false);
            } else if (list.get(0).getDynType() == 0) {
                getDynamicList("0", true);
            } else {
                getDynamicList("1", true);
            }
        } else {
            viewDelegate.getGuestRefresh().loadmoreFinish(0);
            viewDelegate.getGuestRefresh().refreshFinish(0);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // An empty list has no type to continue, so only the indicators are stopped. Otherwise the
        // next page of the same type loads without a refresh, starting at the mBegin from the last
        // reply.
        if (list.size() == 0) {
            viewDelegate.getGuestRefresh().loadmoreFinish(0);
            viewDelegate.getGuestRefresh().refreshFinish(0);
        } else if (list.get(0).getDynType() == 0) {
            getDynamicList("0", false);
        } else {
            getDynamicList("1", false);
        }
    }


}
