/*
 * Runs the viewer side of a live room as a dialog fragment. The first time the view is created it
 * registers on EventBus, builds a LiveRoomPanel, asks the server whether the viewer is muted, and
 * enters the room with channelOps followed by a come-in chat message. Touches on the root view go
 * through a GestureDetector. A press hides the keyboard, sends a like and drives a water-wave
 * meter through MyHandler; a horizontal fling slides the root view. The back key, the panel's
 * close callback and the anchor's close-room message all leave through InOrOutRoom(false), whose
 * listener posts out-room and off-mic messages and ends by broadcasting a close event over
 * HermesEventBus. Static nested listeners keep a reference to the fragment and read or write its
 * package-level fields.
 */
package com.ws.wuse.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.MyDialogFragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.hawk.Hawk;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.wuse.R;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.events.IMMessageEvent;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.events.SendRedbagEvent;
import com.ws.wuse.events.TIMConnectionEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.GiftVersionModel;
import com.ws.wuse.model.GuestInfoModel;
import com.ws.wuse.model.ListModel;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.model.PresentsModel;
import com.ws.wuse.model.RedbagModel;
import com.ws.wuse.model.ResultFlagModel;
import com.ws.wuse.ui.chat.ConverstaionFragment;
import com.ws.wuse.ui.live.module.LiveRoomPanel;
import com.ws.wuse.ui.recharge.RechargeActivity;
import com.ws.wuse.utils.PermissionUtils;
import com.ws.wuse.widget.WaterWaveView;
import com.ws.wuse.widget.badgeview.BadgeImageView;
import com.ws.wuse.widget.dialog.ShareDialog;
import com.ws.wuse.widget.heartlayout.HeartLayout;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 直播间观看视频
 */

public class LivePullFragment extends MyDialogFragment implements View.OnClickListener, LiveRoomPanel.OnLiveRoomListener {

    /**
     * Inflated only once; later onCreateView calls return this same view, so registration, panel
     * setup and room entry are not repeated.
     */
    private View mView;

    /**
     * Created in initViews. The room in/out listener, the link events and the send-cash listener
     * all send chat messages through it.
     */
    LiveRoomPanel mLiveRoomPanel;

    /**
     * Created on the first tap of the link button and then kept. onResume and onStop forward
     * resume and pause to it, and leaving the room sends an off-mic request through it.
     */
    LinkVideoDialog mLinkVideoDialog;
    private WaterWaveView mWaterWaveView;
    private ConverstaionFragment mConverstaionFragment;
    private ShareDialog shareDialog;
    private String shareUrl;
    LiveSendMoneyFragment mLiveSendMonetFragment;
    /**
     * Channel read from the arguments in onCreate. It supplies the channel id, room id, anchor
     * user id and follow state, and SilentCheckListener writes the mute flag into it.
     */
    ChannelModel model;
    /**
     * Message code that raises the like meter by one step; PRAISE_GOLD_ZERO below lowers it by one
     * step.
     */
    private final int PRAISE_GOLD_TWENTY = 10;
    private final int PRAISE_GOLD_ZERO = 11;
    private MyHandler mHandler;
    private int mLookNum = 0;
    /**
     * Level of the water-wave meter, changed only by MyHandler. It climbs to 25, and the tap after
     * that resets it to 0 and then raises it to 1. It decays to 0 when there are no taps.
     */
    private int progress;
    private View mRootView;
    private TextView tvSendMoney;
    /**
     * Count passed with each red-bag announcement; SendCashListener raises it after every
     * successful send.
     */
    int mCureentRedbagCount;
    /**
     * Latest red bag, set from SendRedbagEvent. sendLuckMoneyMessage does nothing while it is
     * null.
     */
    RedbagModel mCurrentRedbag;
    private int mCurrentBalance;
    private Context mContext;
    BadgeImageView mSendMessage;
    boolean isSendingMoney;
    /**
     * Set true when the anchor's link-on event arrives and false on the hang-up event. While it is
     * true, leaving the room also sends an off-mic message and a bdcastTogetherOff request.
     */
    boolean isLinking;
    /**
     * Once true, no further addLike request is made for the life of this fragment.
     */
    private boolean isClickLike;
    private int clickLikeCount;
    /**
     * 点赞圆圈
     */
    private HeartLayout mLayoutHeart;

    /**
     * Raw X of the last press, recorded in onDown.
     */
    private float startX;
    private ObjectAnimator mRotateAnimation;


    /**
     * Stores the channel in the arguments under the key "model", which is the key onCreate reads
     * back.
     */
    public static LivePullFragment newInstant(ChannelModel model) {
        LivePullFragment fragment = new LivePullFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 供动画监听器修改动画运行状态
     */
    static boolean setAnimRunning(LivePullFragment fragment, boolean running) {
        // Stores the flag that onFling checks before starting another slide, and returns the value
        // it stored.
        fragment.isAnimRunning = running;
        return running;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is kept for the InputMethodManager lookup in onDown. The model is read here
        // so it exists before onCreateView calls initViews, isSilent and InOrOutRoom.
        mContext = getActivity();
        model = getArguments().getParcelable("model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pull_layout, null);
            // Paired with the unregister call in onDestroy; the guard above makes sure
            // registration happens only once.
            EventBus.getDefault().register(this);
            initViews();
            initEvents();
            mHandler = new MyHandler(this);
            // The mute check and room entry start only after initViews, because
            // RoomInOutListener.onFinish sends the come-in message through mLiveRoomPanel.
            isSilent();
            // 进入房间: channelOps in, then the come-in message (RoomInOutListener)
            InOrOutRoom(true);
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 是否被禁言
     */
    private void isSilent() {
        // The answer is stored on the model by SilentCheckListener.
        HttpApi.getInstance().isSilent(model.getChannelId(), UserInfoCache.getInstance().getStrUserId(), new SilentCheckListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the link dialog's video state in step with this fragment's visibility.
        if (mLinkVideoDialog != null) mLinkVideoDialog.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLinkVideoDialog != null) mLinkVideoDialog.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the panel is torn down, so no later event reaches a
        // destroyed panel.
        EventBus.getDefault().unregister(this);
        if (mLiveRoomPanel != null) mLiveRoomPanel.onDestroy();
        if (mHandler != null) {
            // Drops any pending meter messages, which ends the self-reposting decay loop.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void reset(ChannelModel model) {
        // Empties the like meter and the panel's contents. The fragment keeps reading the channel
        // from its own model field, not from the parameter.
        progress = 0;
        mWaterWaveView.setProgress(0, 0);
        mLiveRoomPanel.clear();
    }

    public int getRoomId() {
        return model.getRoomId();
    }

    /**
     * 直播结束，退出房间
     */
    public void goLiveOver() {
        InOrOutRoom(false);
    }

    private View findViewById(int id) {
        // Searches the inflated root, so it works only after onCreateView has set mView.
        return mView.findViewById(id);
    }

    private void initViews() {
        mLayoutHeart = (HeartLayout) findViewById(R.id.layout_heart);
        mLiveRoomPanel = new LiveRoomPanel(findViewById(R.id.live_room), model, mView, this);
        mRootView = findViewById(R.id.rl_rootview);
        mWaterWaveView = (WaterWaveView) findViewById(R.id.water_wave_view);
        tvSendMoney = (TextView) findViewById(R.id.tv_last_pay_num);
        mSendMessage = (BadgeImageView) findViewById(R.id.btn_send_message);
        findViewById(R.id.btn_host_img).setOnClickListener(this);
        findViewById(R.id.iv_link).setOnClickListener(this);
        mSendMessage.setOnClickListener(this);

        // The badge starts at the total unread count from the local database;
        // ConversationDismissListener refreshes it when the chat dialog closes.
        mSendMessage.setBadgeCount(DBManager.getInstance().queryAllUnreadMessageNum());
        mSendMessage.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        mSendMessage.setBadgePadding(0, 0, 5, 0);
        mSendMessage.setBadgeTextSize(10, true);
        mSendMessage.setBadgeHorizontalPadding(0);

        mLiveRoomPanel.setOnLiveRoonListener(this);
        // Puts the root view at its starting offset and fills in the anchor info before any fling
        // can animate the view.
        updateUserInfo();
        initComboAnim();

        // Every touch on the root view is passed to this detector. onDown returns true, so the
        // detector keeps tracking the gesture and can report flings.
        final GestureDetector gestureDetector = new GestureDetector(new MyOnGestureListener());
        mRootView.setOnTouchListener(new RootTouchListener(this, gestureDetector));
    }

    private void initEvents() {
        // The back key is handled by BackKeyListener, which leaves the room instead of letting the
        // dialog close by itself.
        getDialog().setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Set by RoomInOutListener.onStart to the opposite of the request: false while entering, true
     * once leaving has begun.
     */
    boolean isCloseIn;

    /**
     * 拉流出入房间
     *
     * @param isIn 是否进入房间
     */
    final void InOrOutRoom(final boolean isIn) {
        StringBuffer sb = new StringBuffer();
        sb.append("roomId=").append(getRoomId());
        sb.append("&").append("channelId=").append(model.getChannelId());
        sb.append("&").append("accountId=").append(UserInfoCache.getInstance().getStrUserId() + "");
        sb.append("&").append("status=").append(isIn ? 1 : 0);
        // channelOps takes 0 to enter and 1 to leave. RoomInOutListener sends the chat messages
        // that go with the request at its start and at its finish.
        HttpApi.getInstance().channelOps(model.getChannelId(), isIn ? 0 : 1, new RoomInOutListener(this, isIn));
    }

    @Override
    public void onChangeInpulPanelShow(boolean show) {
        // Hides the anchor info bar while the input panel is open; INVISIBLE keeps its layout
        // space, so the rest of the screen does not shift.
        findViewById(R.id.linear_live_info).setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_message:// 发送消息事件
                showConversationFragment();
                break;
            case R.id.btn_host_img:// 发送礼物
                // Checks the gift version first; GiftVersionListener picks the cached or a new gift
                // list.
                HttpApi.getInstance().getGiftVersion(new GiftVersionListener(this));
                break;
            case R.id.iv_link:// 申请连麦: the same dialog is shown again, so a pending request keeps its state
                if (mLinkVideoDialog == null) mLinkVideoDialog = LinkVideoDialog.getInstance(model);
                mLinkVideoDialog.show(getChildFragmentManager());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageEvent event) {
        // 接收IM消息
        mLiveRoomPanel.onReceiveMessage(LiveChatManager.iMsgToLiveChatMsgModel(event.getMessage()));
        if (mConverstaionFragment != null) {
            // On every IM message the session key is reset to the anchor's user id, so an open
            // conversation dialog stays tied to this room's anchor.
            mConverstaionFragment.setSESSION_KEY("" + model.getUserId());
        }
    }

    /**
     * Connection events are received off the main thread and ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TIMConnectionEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveLinkEvent event) {
        switch (event.getType()) {
            case LiveLinkEvent.TYPE_LINK_ON://收到主播邀请连线
                isLinking = true;
                // Tells the room that this viewer is now on the mic; isLinking makes a later exit
                // hang up as well.
                mLiveRoomPanel.sendOnWheatMsg(true);
                break;
            case LiveLinkEvent.TYPE_REQUEST_LINK_ON://发起邀请连线
                break;
            case LiveLinkEvent.TYPE_LINK_ON_DENIAL://拒绝连线
                break;
            case LiveLinkEvent.TYPE_REQUEST_LINK_OFF://挂断消息
                isLinking = false;
                // The panel is checked here because a hang-up event can arrive at any time.
                if (mLiveRoomPanel != null) mLiveRoomPanel.sendOnWheatMsg(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendRedbagEvent event) {
        // LiveSendMoneyFragment has already charged (sendCash) and announced this red bag.
        mCurrentRedbag = event.getRedbag();
    }

    @Override
    public void onCloseLiveRoom() {
        //发送关闭直播间的请求
        InOrOutRoom(false);
    }

    @Override
    public void showConversationFragment() {
        // Created once and reused, so the chat history it has received through onReceiveMessage is
        // kept.
        if (mConverstaionFragment == null)
            mConverstaionFragment = ConverstaionFragment.newInstant(model, UserInfoCache.getInstance().getUserInfo());
        if (!mConverstaionFragment.isVisible()) {
            mConverstaionFragment.show(getChildFragmentManager(), "ConverstaionFragment");
            // Commits the show right away so that getDialog() returns the dialog before the
            // dismiss listener is attached to it.
            getChildFragmentManager().executePendingTransactions();
            mConverstaionFragment.getDialog().setOnDismissListener(new ConversationDismissListener(this));
        }
    }

    @Override
    public void onReceiveMessage(LiveChatMsgModel model) {
        // A like message adds a floating heart, and a close-room message from the anchor starts
        // the same exit as the back key.
        if (model.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_LikeMsg) {
            mLayoutHeart.addHeart();
        } else if (model.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_CloseRoomMsg) {
            // 主播结束直播
            goLiveOver();
        }
        if (mConverstaionFragment == null) {
            // Created even if it has never been shown, so it still receives every message.
            // this.model is the channel here, while the parameter model is the chat message.
            mConverstaionFragment = ConverstaionFragment.newInstant(this.model, UserInfoCache.getInstance()
                    .getUserInfo());
        }
        mConverstaionFragment.onReceiveMessage(model);
    }

    final void getNewGiftInfo() {
        // Opens the gift sheet without a cached gift list (null). A new instance is made on each
        // call, replacing the field.
        mLiveSendMonetFragment = LiveSendMoneyFragment.newInstant(model, null);
        mLiveSendMonetFragment.setLiveRoomPanel(mLiveRoomPanel);
        if (!mLiveSendMonetFragment.isVisible()) {
            mLiveSendMonetFragment.show(getChildFragmentManager(), "LiveSendMoneyFragment");
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Sets the starting offset before the null check, so the root view starts at -300 even
        // when there is no model. Flings then animate it between -300, 0 and 300.
        mRootView.setTranslationX(-300);
        if (model == null) return;
        // The follow icon is hidden when the viewer already follows the anchor.
        findViewById(R.id.iv_follow).setVisibility(model.isLike() ? View.GONE : View.VISIBLE);
        //设置主播昵称
        ((TextView) findViewById(R.id.tv_anchor_nickname)).setText(model.getUserNickName());
        //设置直播间人数
        ((TextView) findViewById(R.id.tv_look_num)).setText(model.getLookNum() + "");
    }

    /**
     * 发送红包消息
     */
    private void sendLuckMoneyMessage() {
        // Nothing is sent until a red bag has arrived through SendRedbagEvent.
        if (mLiveRoomPanel != null && mCurrentRedbag != null) {
            mLiveRoomPanel.sendLuckMoneyMessage(mCurrentRedbag, mCureentRedbagCount, false);
        }
    }

    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private MyOnGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                L.e("onDown  ACTION_UP" + e.getRawX());
                float resultX = e.getRawX() - startX;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                L.e("onDown  ACTION_MOVE" + e.getRawX());

            } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // On a press: record the start X, hide the soft keyboard, feed the like meter,
                // send a like and possibly follow the anchor.
                L.e("onDown  ACTION_DOWN" + e.getRawX());
                startX = e.getRawX();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                // The meter advances only on presses for which isFastClick(1000) returns true;
                // every press still sends a like below.
                if (ComomUtils.isFastClick(1000))
                    mHandler.sendEmptyMessage(PRAISE_GOLD_TWENTY);
                if (mLiveRoomPanel != null) {
                    mLiveRoomPanel.sendLikeMessage();
                    L.e("sendLikeMessage ");
                }
                // The follow request is sent at most once per fragment, and only if the model says
                // the viewer is not already following. All its callbacks are empty, so the result
                // changes nothing here.
                if (!model.isLike() && !isClickLike) {
                    isClickLike = true;
                    HttpApi.getInstance().addLike(model.getUserId() + "", model
                            .getRoomId() + "", 14,
                            new BaseRequestListener<ListModel>() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(ListModel result) {
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                }
            } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                L.e("onDown  ACTION_CANCEL" + e.getRawY());
            }

            // Returning true claims the gesture, which lets the detector go on to report onFling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            L.e("onFling    velocityX=" + velocityX + " : velocityY = " + velocityY);
            // A left fling needs more than 120 px of travel and more than 200 px/s of horizontal
            // speed. For example, a fling from x=500 to x=300 at -900 px/s gives 200 > 120 and 900
            // > 200, so it counts. It starts the show slide only when translationX is at least 0
            // and no slide is running.
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                L.e("onFling  left  x=" + mView.getX());
                if (mRootView.getTranslationX() >= 0 && !isAnimRunning) setLiveRoomShow(true);
                return true;
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                L.e("onFling  right  x=" + mView.getX());
                // A right fling uses the same thresholds and starts the hide slide only when the
                // view sits at x = 0.
                if (mRootView.getX() == 0 && !isAnimRunning) setLiveRoomShow(false);
                return true;
            } else {
                // Shorter or slower gestures are not consumed.
                return false;
            }
        }

    }

    /**
     * Set by RoomShowAnimListener and RoomHideAnimListener; it blocks a new slide while one is
     * animating.
     */
    private boolean isAnimRunning;

    /**
     * 显示直播间
     *
     * @param isShow 是否显示
     */
    private void setLiveRoomShow(boolean isShow) {
        if (isShow) {
            // The show slide moves the root view from +300 to -300 over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRootView, "translationX", 300, -300).setDuration(300);
            animator.addListener(new RoomShowAnimListener(this));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        } else {
            // The view is made visible before the hide slide runs from -300 to 0, so the slide is
            // seen.
            mRootView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRootView, "translationX", -300, 0).setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new RoomHideAnimListener(this));
            animator.start();
        }
    }

    /**
     * Holds the fragment weakly, so delayed messages do not keep it in memory; onDestroy also
     * clears the message queue.
     */
    private class MyHandler extends Handler {

        private final WeakReference<LivePullFragment> mActivity;

        public MyHandler(LivePullFragment activity) {
            mActivity = new WeakReference<LivePullFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePullFragment activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case PRAISE_GOLD_TWENTY:// 点赞
                        // Example: at 25 the next tap sets progress to 0, fires the squib
                        // animation, and then raises it to 1.
                        if (progress >= 25) {
                            progress = 0;
                            mLiveRoomPanel.sendSquibAnimMsg();
                        }
                        progress++;
                        // 根据进度，展示对应的绘图效果
                        mWaterWaveView.setProgressSync(progress);
                        // Removing the pending decay before posting a new one restarts the 2 s
                        // timer, so decay starts only after 2 s without a counted tap.
                        mHandler.removeMessages(PRAISE_GOLD_ZERO);
                        mHandler.sendEmptyMessageDelayed(PRAISE_GOLD_ZERO, 2000);
                        break;
                    case PRAISE_GOLD_ZERO:// 进度回落
                        if (progress <= 0) {
                            // The decay loop ends here, because no new message is posted once
                            // progress reaches 0.
                            progress = 0;
                            break;
                        }
                        // Each decay step posts the next one. For example, from progress 3 it
                        // drops to 2, 1 and 0 at 2, 4 and 6 s, and the message at 8 s ends the
                        // loop.
                        mHandler.sendEmptyMessageDelayed(PRAISE_GOLD_ZERO, 2000);
                        progress--;
                        mWaterWaveView.setProgressSync(progress);
                        break;
                }
            }
        }
    }

    private void initComboAnim() {
    }

    static class UserInfoRefreshListener extends BaseRequestListener<GuestInfoModel> {
        final LivePullFragment fragment;

        UserInfoRefreshListener(LivePullFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onStart() {
        }

        public void onSuccess(GuestInfoModel result) {
            // Only a non-null result updates the cached user info; errors are ignored.
            if (result != null) {
                UserInfoCache.getInstance().updataUserInfo(result.getUserInfo());
            }
        }

        public void onError(int errorNo, String strMsg) {
        }
    }

    static class SilentCheckListener extends BaseRequestListener<String> {
        final LivePullFragment fragment;

        SilentCheckListener(LivePullFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onStart() {
        }

        public void onSuccess(String result) {
            L.e("isSilent result = " + result);
            JSONObject jsonObject = JSON.parseObject(result);
            // The reply is JSON. Only stat 0 updates the mute flag, read from content.resultFlag;
            // any other stat, or an error, leaves the model's current value.
            if (jsonObject.getInteger("stat").intValue() == 0) {
                boolean isSilent = jsonObject.getJSONObject("content").getBoolean("resultFlag")
                        .booleanValue();
                fragment.model.setGag(isSilent);
            }
        }

        public void onError(int errorNo, String strMsg) {
            L.e("isSilent errorNo = " + errorNo);
        }
    }

    static class RootTouchListener implements View.OnTouchListener {
        final LivePullFragment fragment;
        final GestureDetector gestureDetector;

        RootTouchListener(final LivePullFragment fragment, GestureDetector gestureDetector) {
            this.fragment = fragment;
            this.gestureDetector = gestureDetector;
        }

        public boolean onTouch(View v, MotionEvent event) {
            // Every touch event goes to the detector, and its result decides whether the view
            // consumes the event.
            return this.gestureDetector.onTouchEvent(event);
        }
    }

    static class BackKeyListener implements DialogInterface.OnKeyListener {
        final LivePullFragment fragment;

        BackKeyListener(LivePullFragment fragment) {
            this.fragment = fragment;
        }

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Keys other than back are not consumed, so the dialog handles them normally.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Leaving happens on key-down only, so one press sends one request. Returning true
                // for both down and up keeps the dialog from closing by itself.
                fragment.InOrOutRoom(false);
            }
            return true;
        }
    }

    static class RoomInOutListener extends BaseRequestListener<ResultFlagModel> {
        final boolean isIn;
        final LivePullFragment fragment;

        RoomInOutListener(final LivePullFragment fragment, boolean isIn) {
            super();
            this.fragment = fragment;
            this.isIn = isIn;
        }

        public void onStart() {
            // Records whether a leave is in progress as soon as the request starts.
            fragment.isCloseIn = !isIn;
            if (!isIn) {
                L.e("pull out");
                if (fragment.mLinkVideoDialog != null) {
                    // On leaving, the off-mic request, the off-mic message and the out-room
                    // message are all sent when the request starts, before the server answers.
                    fragment.mLinkVideoDialog.sendLinkMessage("RequestOffWheat");
                }
                if (fragment.isLinking) fragment.mLiveRoomPanel.sendOnWheatMsg(false);
                fragment.mLiveRoomPanel.sendOutRoomMsg();
            }
        }

        public void onSuccess(ResultFlagModel result) {
            L.e("channelOps result = " + result.getResultFlag() + " isIn = " + isIn);
            if (result.getResultFlag() == 0) {

            }
        }

        public void onError(int errorNo, String strMsg) {
        }

        public void onFinish() {
            super.onFinish();
            // The follow-up runs here instead of in onSuccess, so resultFlag is not consulted. The
            // panel check covers a fragment whose views were never built.
            if (fragment.mLiveRoomPanel == null) return;
            if (isIn) {
                L.e("pull in");
                // Announces the viewer's entry to the room chat only after the channelOps request
                // has finished.
                fragment.mLiveRoomPanel.sendComeInMsg();
            } else {
                L.e("pull out");
                // 连线断开连线
                if (fragment.isLinking) {
                    // While linked, the server is first told to end the joint broadcast, and the
                    // close event is posted from that request's onFinish. When not linked, the
                    // event is posted right away.
                    HttpApi.getInstance().bdcastTogetherOff(fragment.model.getChannelId(), "" + fragment.model.getRoomId
                            (), fragment.model.getUserId() + "", UserInfoCache.getInstance().getStrUserId(), new
                            BaseRequestListener<String>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String result) {
                                    L.e("bdcastTogetherOff result = " + result);
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {
                                }


                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CLOSE));
                                }
                            });
                } else {
                    // Posted over HermesEventBus, which can deliver to other processes as well as
                    // this one.
                    HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CLOSE));
                }
            }
        }
    }

    static class GiftVersionListener extends BaseRequestListener<GiftVersionModel> {
        final LivePullFragment fragment;

        GiftVersionListener(LivePullFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onStart() {

        }

        public void onSuccess(GiftVersionModel result) {
            Log.e("TAG---", "当前版本号：" + result.getCheckPresentVersion() + "--");
            Log.e("TAG---", "缓存版本号：" + Hawk.get("giftVersion") + "--");

            // The Hawk key giftVersion holds the last gift version seen and giftInfo holds the
            // gift list. The cached list is used only when the stored version equals
            // checkPresentVersion from the server and a cached list exists.
            if (Hawk.get("giftVersion") != null && ((String) Hawk.get("giftVersion")).equals(result.getCheckPresentVersion())) {
                Log.e("TAG----", "缓存的bean");
                PresentsModel presentsModel = (PresentsModel) Hawk.get("giftInfo");
                if (presentsModel != null) {
                    Log.e("TAG---", "版本号一致，不需要重新请求");
                    String version = presentsModel.getVersion();
                    // Stores the cached list's own version again under giftVersion.
                    Hawk.put("giftVersion", version);
                    // Opens the gift sheet with the cached list, so the sheet does not need to
                    // fetch it.
                    fragment.mLiveSendMonetFragment = LiveSendMoneyFragment.newInstant(fragment.model, presentsModel);
                    fragment.mLiveSendMonetFragment.setLiveRoomPanel(fragment.mLiveRoomPanel);
                    if (!fragment.mLiveSendMonetFragment.isVisible()) {
                        fragment.mLiveSendMonetFragment.show(fragment.getChildFragmentManager(),
                                "LiveSendMoneyFragment");
                    }
                } else {
                    Log.e("TAG---", "版本号一致，但需要重新请求");
                    // The versions match but no list is cached, so the sheet is opened without a
                    // list.
                    fragment.getNewGiftInfo();
                }
            } else {
                Log.e("TAG---", "版本号不一致，不需要重新请求");
                // No stored version, or a different one, so the sheet is opened without a list.
                fragment.getNewGiftInfo();
            }
        }

        public void onError(int errorNo, String strMsg) {
            // On error nothing is shown; the failure is only logged.
            Log.e("TAG---", "errorNo " + errorNo + "--" + strMsg);
        }
    }

    static class DismissButtonListener implements DialogInterface.OnClickListener {
        final LivePullFragment fragment;

        DismissButtonListener(LivePullFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            // Only dismisses the dialog; the stored fragment is not used.
            dialogInterface.dismiss();
        }
    }

    static class ConversationDismissListener implements DialogInterface.OnDismissListener {
        final LivePullFragment fragment;

        ConversationDismissListener(LivePullFragment fragment) {
            this.fragment = fragment;
        }

        public void onDismiss(DialogInterface dialogInterface) {
            L.e("btn_send_message onDismiss");
            // The badge is refreshed from the database because messages may have been read while
            // the conversation was open.
            fragment.mSendMessage.setBadgeCount(DBManager.getInstance().queryAllUnreadMessageNum());
        }
    }

    static class AppSettingsClickListener implements DialogInterface.OnClickListener {
        final LivePullFragment fragment;

        AppSettingsClickListener(LivePullFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            // Opens this app's system detail settings, then closes the dialog.
            PermissionUtils.getAppDetailSettingIntent(fragment.getContext());
            dialogInterface.dismiss();
        }
    }

    static class PlainDismissClickListener implements DialogInterface.OnClickListener {
        PlainDismissClickListener(LivePullFragment fragment) {
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            // Only dismisses the dialog; the fragment passed to the constructor is not kept.
            dialogInterface.dismiss();
        }
    }

    /**
     * An HTTP callback whose handlers all do nothing.
     */
    static class IgnoredHttpCallback extends HttpCallback {

        IgnoredHttpCallback(LivePullFragment fragment) {
        }

        public void onSuccess(String s) {
        }

        public void onFailure(int error, String strMsg) {
        }

        public void onFinish() {
        }
    }

    /**
     * Holds the fragment for SendCashListener; its own callbacks do nothing.
     */
    static class BalanceListener extends BaseRequestListener<String> {
        final LivePullFragment fragment;

        BalanceListener(LivePullFragment fragment) {
            this.fragment = fragment;
        }

        public void onStart() {
        }

        public void onSuccess(String result) {
        }

        public void onError(int errorNo, String strMsg) {
        }
    }

    static class SendCashListener extends BaseRequestListener<String> {
        final BalanceListener parent;

        SendCashListener(BalanceListener parent) {
            super();
            this.parent = parent;
        }

        public void onStart() {
        }

        public void onSuccess(String result) {
            L.e("input result = " + result);
            // Only stat 0 counts as a successful send; any other reply changes no state.
            if (JSON.parseObject(result).getIntValue("stat") == 0) {
                LivePullFragment fragment = parent.fragment;
                // Announces the current red bag with the current count, then raises the count, so
                // the next announcement uses the count plus one.
                fragment.isSendingMoney = false;
                fragment.mLiveRoomPanel.sendLuckMoneyMessage(fragment.mCurrentRedbag, fragment.mCureentRedbagCount, false);
                fragment.mCureentRedbagCount++;
                // Sends notice type 1 with the anchor's user id as a string.
                LiveChatManager.getInstance().sendNotice(1, "" + fragment.model.getUserId());
                // The king red bag is sent only for a red bag with category id 3 and type 1.
                if (fragment.mLiveRoomPanel != null && fragment.mCurrentRedbag.getCategoryId() == 3
                        && fragment.mCurrentRedbag.getType() == 1) {
                    fragment.mLiveRoomPanel.sendKingRedbag();
                }
            }
        }

        public void onError(int errorNo, String strMsg) {
        }
    }

    static class RechargeClickListener implements OnBtnClickL {
        final BalanceListener parent;

        RechargeClickListener(BalanceListener parent) {
            this.parent = parent;
        }

        public void onBtnClick() {
            // Opens the recharge screen from the application context; the BalanceListener it holds
            // is not read.
            Intent intent = new Intent(WSApp.getInstance().getApplicationContext(), RechargeActivity.class);
            // A new task is needed to start an activity from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WSApp.getInstance().getApplicationContext().startActivity(intent);
        }
    }

    static class RoomShowAnimListener extends AnimatorListenerAdapter {
        final LivePullFragment fragment;

        RoomShowAnimListener(LivePullFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The flag is set on start and cleared on both cancel and end, so a cancelled slide does
         * not block later flings.
         */
        public void onAnimationStart(Animator animation) {
            LivePullFragment.setAnimRunning(fragment, true);
        }

        public void onAnimationCancel(Animator animation) {
            LivePullFragment.setAnimRunning(fragment, false);
        }

        public void onAnimationEnd(Animator animation) {
            LivePullFragment.setAnimRunning(fragment, false);
        }
    }

    /**
     * An update listener that ignores every frame.
     */
    static class IdleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        IdleUpdateListener(LivePullFragment fragment) {
        }

        public void onAnimationUpdate(ValueAnimator valueAnimator) {
        }
    }

    static class RoomHideAnimListener extends AnimatorListenerAdapter {
        final LivePullFragment fragment;

        RoomHideAnimListener(LivePullFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Same start, cancel and end handling as RoomShowAnimListener, applied to the hide slide.
         */
        public void onAnimationStart(Animator animation) {
            LivePullFragment.setAnimRunning(fragment, true);
        }

        public void onAnimationCancel(Animator animation) {
            LivePullFragment.setAnimRunning(fragment, false);
        }

        public void onAnimationEnd(Animator animation) {
            LivePullFragment.setAnimRunning(fragment, false);
        }
    }
}
