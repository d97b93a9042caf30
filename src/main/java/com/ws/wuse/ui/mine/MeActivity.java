/*
 * Shows the signed-in user's own profile as one RecyclerView: the row at position 0 is a header
 * with profile data, and the rows after it are the user's photo or video posts, loaded page by
 * page into the shared list. initEvents builds the adapter over list and then fetches the first
 * page of the selected tab. Binding the header starts two network calls that fill the profile
 * fields and the like count, and they connect the header's buttons to onClick. Pull-down restarts
 * paging and pull-up continues it through getDynamicList, which keeps the next offset in mBegin
 * and ignores replies for a tab that is no longer selected. Event-bus subscriptions are registered
 * in initViews and released in onDestroy; they update the header or close the screen.
 */
package com.ws.wuse.ui.mine;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.ExitAPPEvent;
import com.ws.wuse.events.MeAddFocusEvent;
import com.ws.wuse.events.UpdateUserDescriptEvent;
import com.ws.wuse.events.UpdateUserNickNameEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.DynamicListModel;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.model.GuestInfoModel;
import com.ws.wuse.model.LikenumModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.chat.ConversationActivity;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.detail.VideoDetailActivity;
import com.ws.wuse.ui.live.LiveRedBagListActivity;
import com.ws.wuse.ui.recharge.IncomeActivity;
import com.ws.wuse.ui.recharge.RechargeActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerLayoutCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.transformations.RoundTransform;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/***
 * 个人信息详情
 */

public class MeActivity extends BaseFrameAvtivity<MeDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {
    /**
     * Holds the list index of the post last opened. onActivityResult reads it back to remove that
     * entry when the detail screen reports a deletion.
     */
    private int clickListPosition;      // 点击列表的位置
    /**
     * Set only when the header's user-info request succeeds, and cleared on pull-down refresh; the
     * copy-ID button does nothing while it is null.
     */
    private UserInfoModel userInfo;     // 用户信息
    /**
     * Tracks the selected tab: true means video, false means photo. It starts as true to match the
     * default video fetch, and getDynamicList compares it with each reply's type to drop stale
     * replies.
     */
    private boolean isClickVideo = true;  // 是否是点击了视频

    /**
     * Backing data for the adapter; it is cleared in place and refilled, never replaced, so the
     * adapter keeps seeing the same object.
     */
    private ArrayList<DynamicModel> list = new ArrayList<>();
    /**
     * Paging offset sent with each dynamicList request. It is reset to 0 on refresh and replaced
     * by the begin value of each successful reply.
     */
    private int mBegin = 0;

    @Override
    protected Class<MeDelegate> getDelegateClass() {
        return MeDelegate.class;
    }

    @Override
    protected void initViews() {
        // Registering only when not already registered avoids a second registration of the same
        // subscriber.
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initEvents() {
        initRecycler();
        // When the header row is already attached, the button checked in its RadioGroup decides
        // which list to load; if neither button is checked, nothing is loaded here.
        if (viewDelegate.getMeRecycler().getChildAt(0) != null) {
            switch (((RadioGroup) viewDelegate.getMeRecycler().getChildAt(0).findViewById(R.id.me_menu)).getCheckedRadioButtonId()) {
                case R.id.me_video:             // 获取动态详情，视频
                    getDynamicList("1", true);
                    break;
                case R.id.me_photo:             //获取动态详情，图片
                    getDynamicList("0", true);
                    break;
            }
        } else {
            // With no header row attached yet, videos are loaded, which agrees with isClickVideo
            // starting as true.
            getDynamicList("1", true);      // 获取动态详情，默认获取视频
        }
        // Without a network pull-up is turned off; pull-down stays on to retry.
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            // When the network check fails, pull-up stays off until onRefresh turns it back on.
            viewDelegate.getMeRefresh().setPullUpEnable(false);
        }
        viewDelegate.setOnClickListener(this, R.id.me_cancel, R.id.me_message);
        //上下拉监听
        viewDelegate.getMeRefresh().setOnPullListener(this);
    }

    @Override
    public void onClick(View v) {
        // 防止短时间内反复点击
        if (ComomUtils.isFastClick(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.me_cancel:
                finish();
                break;
            case R.id.me_message:
                go(ConversationActivity.class);
                break;
            case R.id.me_head:              //修改头像
            case R.id.me_name:              //修改昵称
                go(SettingActivity.class);
                break;
            case R.id.base_photo:           //进入图片详情展示
                // A post row's tag is its list index, position - 1, set in onBindViewHolder; for
                // example, the first post sits at adapter position 1 and carries tag 0. Request
                // code 0 sends the detail screen's result to onActivityResult.
                clickListPosition = (int) v.getTag();
                startActivityForResult(new Intent(getApplicationContext(), PhotoDetailActivity.class).putExtra("TAG",
                        list.get(clickListPosition).getId() + ""), 0);
                break;
            case R.id.base_video:           //进入视频详情展示
                clickListPosition = (int) v.getTag();
                startActivityForResult(new Intent(getApplicationContext(), VideoDetailActivity.class).putExtra("TAG",
                        list.get(clickListPosition).getId() + ""), 0);
                break;
            case R.id.me_head_copyid:       //复制id
                // 刷新后用户信息可能尚未重新加载
                if (userInfo == null) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the numeric user ID as plain text.
                cm.setText(userInfo.getUserId() + "");
                Toast.makeText(this, "复制ID成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.me_bag:               //跳转到充值界面
                startActivity(new Intent(getApplicationContext(), RechargeActivity.class));
                break;
            case R.id.me_income:            //跳转到收益界面
                startActivity(new Intent(getApplicationContext(), IncomeActivity.class));
                break;
            case R.id.me_live:              //跳转直播界面
                startActivity(new Intent(getApplicationContext(), MeLiveActivity.class));
                break;
            case R.id.me_class:             //跳转到我的等级界面
                startActivity(new Intent(getApplicationContext(), MeClassActivity.class));
                break;
            case R.id.me_focus:
            case R.id.me_focus_number:      //跳转到关注列表界面,进入关注界面
                // 参数标识:focus
                startActivity(new Intent(getApplicationContext(), MeFocusActivity.class).putExtra("TAG",
                        "focus"));
                break;
            case R.id.me_fans:
            case R.id.me_fans_number:       //跳转到关注列表界面,进入粉丝界面
                // 参数标识:fans
                startActivity(new Intent(getApplicationContext(), MeFocusActivity.class).putExtra("TAG",
                        "fans"));
                break;
            case R.id.me_money:             //红包列表
            case R.id.me_money_number:
                Bundle bundle = new Bundle();
                // The red-bag list gets the cached user ID and isMe set to true.
                bundle.putString("userId", UserInfoCache.getInstance().getUserId() + "");
                bundle.putBoolean("isMe", true);
                go(LiveRedBagListActivity.class,bundle);
                break;
            case R.id.me_video:             // 获取动态详情，视频
                isClickVideo = true;
                // If the list already shows videos (its first entry has type 1), nothing is
                // reloaded. Otherwise a fresh first page of videos replaces the list. Setting
                // isClickVideo first makes a late photo reply be dropped.
                if (list.size() > 0 && list.get(0).getDynType() == 1) {
                    break;
                }
                getDynamicList("1", true);
                break;
            case R.id.me_photo:             // 获取动态详情，图片
                isClickVideo = false;
                // Same as the video tab: photos are reloaded only when the list does not already
                // start with a type 0 entry.
                if (list.size() > 0 && list.get(0).getDynType() == 0) {
                    break;
                }
                getDynamicList("0", true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e("TAG", "requestCode = " + requestCode + " , resultCode = " + resultCode);
        // 删除一条视频或图片,刷新数据列表
        if (requestCode == 0 && resultCode == -1 && data != null) {
            if (data.getBooleanExtra("isDel", false)) {
                list.remove(clickListPosition);
                viewDelegate.getMeRecycler().getAdapter().notifyDataSetChanged();
            }
        }
        if (requestCode == 0 && resultCode == -2 && data != null) {
            // For this result code, the header is refreshed from UserInfoCache, but only while the
            // header row is attached. An empty nickname or description leaves the current text as
            // it is.
            if (data.getBooleanExtra("isModifyUserInfo", false) && headChildView(R.id.me_head) != null) {
                Glide.with(getApplicationContext()).load(UserInfoCache.getInstance().getUserInfo()
                        .getUserHeadMiniUrl()).error(R.drawable.icon_head).into((ImageView) viewDelegate
                        .getMeRecycler().getChildAt(0).findViewById(R.id.me_head));
                if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserInfo().getUserNickName())) {
                    ((TextView) viewDelegate.getMeRecycler().getChildAt(0).findViewById(R.id.me_name))
                            .setText(UserInfoCache.getInstance().getUserInfo().getUserNickName());
                }
                if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserInfo().getUserDescript())) {
                    ((TextView) viewDelegate.getMeRecycler().getChildAt(0).findViewById(R.id.me_sign))
                            .setText(UserInfoCache.getInstance().getUserInfo().getUserDescript());
                }
            }
        }
    }

    /**
     * 初始化RecyclerView,设置头部和视频和图片
     */
    private void initRecycler() {
        // The adapter wraps list itself, so changes to list appear after notifyDataSetChanged.
        // View type 0 inflates the header, 1 inflates a photo row, and any other type inflates a
        // video row.
        viewDelegate.getMeRecycler().setAdapter(RecyclerAdapter.recycleAdapter(list,
                new RecyclerLayoutCallBack<DynamicModel>() {
                    @Override
                    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                        // Inflating against the content view with attachToRoot false gives each
                        // row layout params without adding it to that view.
                        return viewType == 0 ? new RecyclerViewHolder(LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.me_head, (ViewGroup) findViewById(android.R.id.content), false))
                                : (viewType == 1 ? new RecyclerViewHolder(LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.base_photo, (ViewGroup) findViewById(android.R.id.content), false)) :
                                new RecyclerViewHolder(LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.base_video, (ViewGroup) findViewById(android.R.id.content), false)));
                    }

                    @Override
                    public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, DynamicModel t) {
                        // Every bind of position 0 calls initHeadInfo, so each rebind of the
                        // header, such as after notifyDataSetChanged, requests the profile and
                        // like count again.
                        if (position == 0) {
                            initHeadInfo(viewHolder.itemView);          // 初始化头部用户资料
                        } else if (t != null) {
                            // 初始化图片
                            if (t.getDynType() == 0) {
                                // A redFlag of 1 shows the private marker on a photo; any other
                                // value hides it.
                                if (t.getRedFlag() == 1) {
                                    viewHolder.getView(R.id.base_photo_private).setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.getView(R.id.base_photo_private).setVisibility(View.GONE);
                                }
                                Glide.with(getApplicationContext()).load(t.getPhotoMiniUrl())
                                        .bitmapTransform(new RoundTransform(getApplicationContext(), 1))
                                        .placeholder(R.drawable.bg_image_nomal).error(R.drawable.bg_image_nomal)
                                        .into((ImageView) viewHolder.getView(R.id.base_photo_image));
                                // The count label is photoSize followed by the text_num string;
                                // for example, 5 gives "5" plus that suffix.
                                viewHolder.setText(R.id.base_photo_count,
                                        t.getPhotoSize() + getResources().getString(R.string.text_num));
                                viewHolder.setText(R.id.base_photo_name, t.getUserNickName());
                                // 初始化视频
                            } else if (t.getDynType() == 1) {
                                viewHolder.setImageByResource(R.id.base_video_private, R.drawable.icon_audio_play);
                                // videoMiniUrl may hold comma-separated URLs, and only the first
                                // piece is used. For example, ",b.jpg" splits into "" and "b.jpg";
                                // the first piece is empty, so the user's head URL is loaded
                                // instead.
                                Glide.with(getApplicationContext()).load(TextUtils.isEmpty(t.getVideoMiniUrl().split(",")[0])
                                        ? t.getUserHeadUrl() : t.getVideoMiniUrl().split(",")[0])
                                        .bitmapTransform(new RoundTransform(getApplicationContext(), 1))
                                        .placeholder(R.drawable.bg_image_nomal).error(R.drawable.bg_image_nomal)
                                        .into((ImageView) viewHolder.itemView.findViewById(R.id.base_video_image));
                            }
                            // Row clicks go to onClick, and the tag lets it find the post in list.
                            viewHolder.itemView.setOnClickListener(MeActivity.this);
                            viewHolder.itemView.setTag(position - 1);
                        }
                    }
                }));
    }

    /**
     * 初始化头部用户信息
     */
    private void initHeadInfo(final View view) {
        L.e("TAG", "initHeadInfo():获取用户信息和点亮");
        // Two independent requests both write into the given header view. Neither waits for the
        // other, and they may finish in either order.
        HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId().toString(),
                new BaseRequestListener<GuestInfoModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GuestInfoModel result) {
                // The header's click targets are connected only in this branch, so if the request
                // fails or returns no user info, they stay without listeners.
                if (result.getUserInfo() != null) {
                    // Stores the result both here and in UserInfoCache, which onActivityResult and
                    // the red-bag click read later.
                    userInfo = result.getUserInfo();
                    UserInfoCache.getInstance().updataUserInfo(result.getUserInfo());
                    // A pay flag of 3 makes the grade view receive -1 instead of the user's class.
                    if (result.getUserInfo().getUserPayFlag() == 3) {
                        ((GradeView) view.findViewById(R.id.me_grade)).setGrade(-1);
                    } else {
                        ((GradeView) view.findViewById(R.id.me_grade)).setGrade(userInfo.getUserClass());
                    }
                    ((TextView) view.findViewById(R.id.me_id)).setText("ID：" + result.getUserInfo().getUserId());
                    // If the avatar fails to load, icon_head is shown instead.
                    Glide.with(getApplicationContext()).load(userInfo.getUserHeadMiniUrl()).error(R.drawable.icon_head)
                            .into((ImageView) view.findViewById(R.id.me_head));
                    if (!TextUtils.isEmpty(userInfo.getUserNickName())) {
                        ((TextView) view.findViewById(R.id.me_name)).setText(userInfo.getUserNickName());
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserDescript())) {
                        ((TextView) view.findViewById(R.id.me_sign)).setText(userInfo.getUserDescript());
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserFollowNum() + "")) {
                        ((TextView) view.findViewById(R.id.me_focus_number)).setText(userInfo.getUserFollowNum() + "");
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserFansNum() + "")) {
                        ((TextView) view.findViewById(R.id.me_fans_number)).setText(userInfo.getUserFansNum() + "");
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserRedNum() + "")) {
                        ((TextView) view.findViewById(R.id.me_money_number)).setText(userInfo.getUserCashNum() + "");
                        // The red-bag count is kept as a string tag on the me_bag view.
                        view.findViewById(R.id.me_bag).setTag(userInfo.getUserRedNum() + "");
                    }
                    view.findViewById(R.id.me_head_copyid).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_bag).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_fans).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_video).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_photo).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_head).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_money).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_money_number).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_live).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_income).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_focus_number).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_focus).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_name).setOnClickListener(MeActivity.this);
                    view.findViewById(R.id.me_class).setOnClickListener(MeActivity.this);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // For error codes -101 and -1, the text_net_error string is logged instead of the
                // server message.
                L.e("TAG", errorNo + "---" + ((errorNo == -101 || errorNo == -1) ? getResources().getString(R.string
                        .text_net_error) : strMsg));
            }
        });
        // 获取用户点亮数量
        HttpApi.getInstance().userLikeNum(UserInfoCache.getInstance().getUserId().toString(),
                new BaseRequestListener<LikenumModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LikenumModel result) {
                ((TextView) view.findViewById(R.id.me_light_number)).setText(" " + result.getLikeNum());
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", (errorNo == -101 || errorNo == -1) ? getResources().getString(R.string
                        .text_net_error) : strMsg);
            }
        });
    }

    /**
     * 获取自己的动态（0：图片  1：视频）
     */
    private void getDynamicList(final String dynType, final boolean isRefresh) {
        L.e("TAG", "getDynamicList():获取动态详情");
        // A refresh restarts at offset 0 and empties the list right away, so rows from the other
        // tab disappear before the reply arrives.
        if (isRefresh) {
            mBegin = 0;
            list.clear();
            viewDelegate.getMeRecycler().getAdapter().notifyDataSetChanged();
        }
        HttpApi.getInstance().dynamicList(mBegin, dynType, String.valueOf(UserInfoCache.getInstance().getUserId()),
                new BaseArrayRequestLinener<DynamicListModel>() {
            @Override
            public void onStart() {
                // Hides the empty-state view at the start of every request, including a load-more
                // request.
                viewDelegate.getMeEmpty().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(DynamicListModel result, int begin, int isFinish) {
                // A late reply for the tab the user has left is dropped whole.
                if ("1".equals(dynType) != isClickVideo) {
                    return;
                }
                mBegin = begin;
                // 返回数据已全部加载完毕
                if (isFinish == 1) {
                    // After the last page pull-up is disabled while pull-down stays on, so onRefresh
                    // can turn pull-up back on.
                    viewDelegate.getMeRefresh().setPullDownEnable(true);
                    viewDelegate.getMeRefresh().setPullUpEnable(false);
                }
                // A non-empty page is appended. The empty-state view appears only when the first
                // page (isRefresh) of the selected tab comes back empty; an empty later page
                // leaves the existing rows in place.
                if (result.getDynList() != null && result.getDynList().size() > 0) {
                    list.addAll(result.getDynList());
                    viewDelegate.getMeRecycler().getAdapter().notifyDataSetChanged();
                } else if ((result.getDynList() == null || result.getDynList().size() <= 0) && isRefresh
                        && (("0".equals(dynType) && !isClickVideo) || ("1".equals(dynType) && isClickVideo))) {
                    viewDelegate.getMeEmpty().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                if (isClickVideo) {
                    isClickVideo = true;
                } else {
                    L.e("TAG", strMsg);
                }
            }

            @Override
            public void onFinish() {
                // Runs whether the request succeeded or failed, so both spinners stop either way.
                // The null checks skip this when the delegate or its refresh layout is no longer
                // there.
                super.onFinish();
                if (viewDelegate != null && viewDelegate.getMeRefresh() != null) {
                    viewDelegate.getMeRefresh().loadmoreFinish(0);
                    viewDelegate.getMeRefresh().refreshFinish(0);
                }
            }
        });
    }

    /***
     * 刷新数据
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up is turned back on because reaching the last page turned it off.
        viewDelegate.getMeRefresh().setPullUpEnable(true);
        userInfo = null;
        // The tab to reload is taken from the first entry's type, not from isClickVideo. With an
        // empty list, the spinner simply stops and nothing is fetched.
        if (list != null && list.size() > 0) {
            if (list.get(0).getDynType() == 0) {
                getDynamicList("0", true);
            } else {
                getDynamicList("1", true);
            }
        } else {
            viewDelegate.getMeRefresh().refreshFinish(0);
        }
    }

    /***
     * 加载更多数据
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // An empty list has no tab to continue, so the spinner just stops. Otherwise the next page
        // is loaded from mBegin with isRefresh false, which appends to the list.
        if (list.size() == 0) {
            viewDelegate.getMeRefresh().loadmoreFinish(0);
        } else if (list.get(0).getDynType() == 0) {
            getDynamicList("0", false);
        } else {
            getDynamicList("1", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        HermesEventBus.getDefault().unregister(this);
    }

    /**
     * 退出APP
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitAPPEvent event) {
        finish();
    }

    /**
     * 修改用户昵称成功
     * 界面更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserNickNameEvent event) {
        // headChildView returns null when the header is not reachable, and the update is then
        // skipped.
        TextView name = (TextView) headChildView(R.id.me_name);
        if (name != null) {
            name.setText(event.getUserNickName());
        }
    }

    /**
     * Child 0 is the first attached row of the RecyclerView. Header ids are found only when that
     * row is the header; otherwise, or with no rows at all, this returns null.
     */
    private View headChildView(int id) {
        View head = viewDelegate.getMeRecycler().getChildAt(0);
        return head == null ? null : head.findViewById(id);
    }

    /**
     * 修改用户个人说明和头像成功
     * 个人说明和头像更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserDescriptEvent event) {
        TextView sign = (TextView) headChildView(R.id.me_sign);
        if (sign == null) {
            return;
        }
        sign.setText(event.getUserDescript());
        // The avatar is reloaded only when the event carries a non-empty image path; the
        // description is set either way.
        if (!TextUtils.isEmpty(event.getUrlHeadPath())) {
            Glide.with(getApplicationContext()).load(event.getUrlHeadPath())
                    .into((ImageView) viewDelegate.getMeRecycler().getChildAt(0).findViewById(R.id.me_head));
        }
    }

    /**
     * 关注或粉丝发生数量变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeAddFocusEvent event) {
        // Setting a new adapter rebinds the header, which requests the profile and counts again
        // through initHeadInfo.
        initRecycler();
    }
}
