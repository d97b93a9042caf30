/*
 * Runs the broadcaster's overlay for a live push: it shows the countdown and the top "end live"
 * strip, relays button presses to the video side as AVLiveEvent posts on HermesEventBus, and
 * tracks likes, lucky money and viewer entries that arrive through LiveRoomPanel. The ChannelModel
 * passed to newInstant is read back in onViewCreated, and the view stays hidden until it is
 * present. While live, a 30-second heartbeat reports the viewer count, and link-up (co-host)
 * requests are let through one user at a time. Closing sets isClose, posts a close event and shows
 * progress; the following onPause then opens the live record screen with the totals stamped onto
 * the model.
 */
package com.ws.wuse.ui.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.MyDialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVRoomMulti;
import com.ws.base.rxvolley.rx.Result;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.DateUtils;
import com.ws.base.utils.L;
import com.ws.base.widget.dialog.NormalDialog;
import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.events.IMMessageEvent;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.events.SystemColseLiveRoomEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.model.MessageModel;
import com.ws.wuse.ui.chat.ConverstaionFragment;
import com.ws.wuse.ui.live.module.LiveRoomPanel;
import com.ws.wuse.widget.autofittextview.AutofitTextView;
import com.ws.wuse.widget.badgeview.BadgeImageView;
import com.ws.wuse.widget.dialog.NormalTipDialog;
import com.ws.wuse.widget.heartlayout.HeartLayout;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Acts as its own click and touch listener and as the LiveRoomPanel callback, so every button, the
 * swipe gesture and panel messages end up in this one class.
 */
public class LivePushFragment extends MyDialogFragment implements View.OnClickListener, LiveRoomPanel.OnLiveRoomListener, View.OnTouchListener {
    private Context mContext;
    private View mView; // 根布局
    private LiveRoomPanel mLiveRoomPanel;
    private ConverstaionFragment mConverstaionFragment;

    private RelativeLayout mLayoutContent;   // 可滑动的内容
    private View mWatermarkLayout;          // 可滑动的  logo
    private RelativeLayout top;              // 顶部 上滑离开区域
    private HeartLayout mLayoutHeart;        // 爱心控件
    private View mRootView;                  // rootView

    private TextView mCountTimerTv;          // 倒计时

    /**
     * Sum of getLuckyMoneyNum over every lucky-money message received in this session; it is
     * copied to the model as the cash number when the record screen opens.
     */
    private int mTotalLuckMoney = 0;         // 总红包数
    private long mStartTime = 0L;            // 直播开始时间
    /**
     * Counts every viewer entry message and is never decremented, so it is a running total of
     * entries rather than the current audience; the heartbeat reports it and the record screen
     * receives it.
     */
    private int mLookNum = 0;                // 看直播人数

    private ChannelModel model;


    /**
     * Set only by finish(); onPause checks it to decide whether to leave for the record screen.
     */
    private boolean isClose = false;         // 是否关闭直播


    private NormalDialog closeDialog;


    /**
     * Five signal icons; showNetworkLevel selects icons 0 through the computed level.
     */
    private ImageView[] mNetWorkLevelViews; // 网络级别图标 ，5级标准

    /**
     * Raw screen Y of the last ACTION_DOWN, compared with ACTION_UP to detect a vertical swipe.
     */
    private float startY = 0;


    private CheckBox mBtnFilter;            // 美颜开关按钮
    private BadgeImageView mSendMessage;    // 消息按钮

    private Subscription mHeartBeatSubscribe;


    /**
     * Stores the channel under the "model" key, which onViewCreated reads back; a null model there
     * closes the live session instead of showing the overlay.
     */
    public static LivePushFragment newInstant(ChannelModel model) {
        LivePushFragment fragment = new LivePushFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    private LinkAuditDialog mLinkAuditDialog; //主播端接受连麦

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the fragment as a title-less dialog with the MainDialog style, which is why the
        // back key and soft-input mode are set on getDialog() later.
        setStyle(STYLE_NO_TITLE, com.ws.wuse.R.style.MainDialog);
        mContext = WSApp.getInstance().getApplicationContext();
        // Registering here and unregistering in onDestroy keeps the @Subscribe handlers active for
        // the whole fragment lifetime, including while the view is being rebuilt.
        HermesEventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(com.ws.wuse.R.layout.fragment_live_push, container, false);
        top = (RelativeLayout) mView.findViewById(com.ws.wuse.R.id.rl_finishLive);
        mLayoutContent = (RelativeLayout) mView.findViewById(com.ws.wuse.R.id.ll_content);
        mWatermarkLayout = mView.findViewById(com.ws.wuse.R.id.ll_watermark);
        mLayoutHeart = (HeartLayout) mView.findViewById(com.ws.wuse.R.id.layout_heart);
        mBtnFilter = (CheckBox) mView.findViewById(com.ws.wuse.R.id.btn_filter);
        mBtnFilter.setChecked(true);
        mCountTimerTv = (TextView) mView.findViewById(com.ws.wuse.R.id.tv_count_timer);
        mSendMessage = (BadgeImageView) mView.findViewById(com.ws.wuse.R.id.btn_send_message);
        mNetWorkLevelViews = new ImageView[]{
                (ImageView) mView.findViewById(com.ws.wuse.R.id.level1),
                (ImageView) mView.findViewById(com.ws.wuse.R.id.level2),
                (ImageView) mView.findViewById(com.ws.wuse.R.id.level3),
                (ImageView) mView.findViewById(com.ws.wuse.R.id.level4),
                (ImageView) mView.findViewById(com.ws.wuse.R.id.level5),
        };
        AutofitTextView tvMarkTime = (AutofitTextView) mView.findViewById(com.ws.wuse.R.id.tv_mark_time);
        tvMarkTime.setText(DateUtils.date2String(System.currentTimeMillis(), "yyyy-MM-dd"));
        // 先隐藏，拿到直播数据后再显示
        mView.setVisibility(View.GONE);

        return mView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getRoomId is null-safe and logs -1 when the argument is missing.
        model = getArguments().getParcelable("model");
        L.e("LivePushFragment onViewCreated = roomId = " + getRoomId());
        if (model == null) {
            // 直播发生异常
            HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CLOSE));
        } else {
            // 显示面板， 初始化 事件
            mView.setVisibility(View.VISIBLE);
            initViews();
            initEvents();
        }
    }

    private void initViews() {
        // Local wall-clock start used by goLiveRecordOverActivity to measure how long this session
        // ran.
        mStartTime = System.currentTimeMillis();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mRootView = getDialog().getWindow().getDecorView();
        // Five-second countdown ticking once per second; when it ends, MyCount hides the top
        // strip.
        new MyCount(5 * 1000, 1000).start();
        // Unspecified measure specs let the top strip report its natural height before layout has
        // run, so the content can be pushed below it straight away.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        top.measure(w, h);
        // Starts the content shifted down by the strip height, so the strip is visible on top;
        // showFinishButtonAnim later animates this offset between that height and 0.
        mLayoutContent.setY(top.getMeasuredHeight());
        // 稍后再移动最上层的 logo
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The watermark is moved after 100 ms rather than at once, presumably so its own
                // layout position exists first; it then sits the same strip height lower, matching
                // the content.
                mWatermarkLayout.setY(mWatermarkLayout.getY() + top.getMeasuredHeight());
            }
        }, 100);

        // The panel owns the chat and room messages and reports back through the
        // OnLiveRoomListener methods below.
        mLiveRoomPanel = new LiveRoomPanel(mView.findViewById(com.ws.wuse.R.id.live_room), model, mRootView, this);
        // The network level is computed once here and is not refreshed later.
        showNetworkLevel();
    }


    public int getRoomId() {
        // -1 stands for "no channel" and is used only when model is null.
        return null != model ? model.getRoomId() : -1;
    }

    private void initEvents() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back does not dismiss the dialog directly; it goes through the end-live
                // confirmation instead.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 返回键
                    finishLive();
                    return true;
                }
                return false;
            }
        });
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touches are watched on the window's decor view so a swipe anywhere on the overlay can
        // show or hide the end-live strip.
        mRootView.setOnTouchListener(this);
        mView.findViewById(com.ws.wuse.R.id.btn_finishLive).setOnClickListener(this);
        mView.findViewById(com.ws.wuse.R.id.btn_chat).setOnClickListener(this);
        mView.findViewById(com.ws.wuse.R.id.btn_camera).setOnClickListener(this);
        mView.findViewById(com.ws.wuse.R.id.btn_filter).setOnClickListener(this);
        mView.findViewById(com.ws.wuse.R.id.btn_close).setOnClickListener(this);
        mSendMessage.setOnClickListener(this);
        // 心跳上报观众数
        mHeartBeatSubscribe = Observable.interval(30L, 30L, TimeUnit.SECONDS).map(new Func1<Long, Observable<Result>>() {
            @Override
            public Observable<Result> call(Long aLong) {
                // mLookNum is read at tick time, so each report carries the total counted so far.
                return HttpApi.getInstance().updateLookNum(model.getChannelId(), mLookNum);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Observable<Result>>() {
            @Override
            public void call(Observable<Result> resultObservable) {
                // Result.data is turned into a String only for logging; the response is not
                // otherwise used.
                resultObservable.map(new Func1<Result, String>() {
                    @Override
                    public String call(Result result) {
                        return new String(result.data);
                    }
                }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        L.e("updateLookNum Completed!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("updateLookNum Completed!");
                    }

                    @Override
                    public void onNext(String s) {
                        L.e("updateLookNum Item: " + s);
                    }
                });
            }
        });
    }

    /**
     * Replaces only the channel model; views, the heartbeat and the panel built in initViews keep
     * their state.
     */
    public void reset(ChannelModel mChannel) {
            this.model = mChannel;
    }



    /**
     * 接收到 私信消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageEvent event) {
        // Any incoming private message refreshes the unread badge from the local database count.
        mSendMessage.setBadgeCount(DBManager.getInstance().queryAllUnreadMessageNum());
    }

    /**
     * 系统关闭直播间， 跳转直播记录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemColseLiveRoomEvent event) {
        L.e("SystemColseLiveRoomEvent text = " + event.getMessage());
        // Unlike finish(), this path does not set isClose, so onPause will not launch the record
        // screen a second time; it is launched right away with the system's message as the reason.
        HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CLOSE));
        goLiveRecordOverActivity(event.getMessage());
    }

    /**
     * The user currently accepted for a link-up request; null or empty means the slot is free, and
     * any other requester gets a busy reply.
     */
    String lastLinkUserId;

    /**
     * 连麦事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LiveLinkEvent event) {
        L.e("LiveLinkEvent text = " + event.getUserId());
        if (event.getType()==1){
            L.e("LiveLinkEvent TYPE_REQUEST_LINK_ON text = " + (event.getMessage() != null ? event.getMessage().getSender() : null));
            // When the event carries an IM message, the sender taken from that message takes
            // priority over the event's own userId.
            String userId = event.getUserId();
            if (event.getMessage()!=null) userId = new MessageModel(event.getMessage()).getSendUserId();
            // A different user asking while one is held receives a C2C "BusyOnWheat" message; a
            // repeat request from the same held user falls through to the else branch and is
            // processed again.
            if (!TextUtils.isEmpty(lastLinkUserId)&&!lastLinkUserId.equals(userId)){
                //有其他连麦请求
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId).sendMessage(MessageModel.createMessage(userId + "", null, "BusyOnWheat"), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {

                    }
                });
            }else {
                // The slot is claimed before the server call, so a second request arriving during
                // the call already sees it as taken.
                lastLinkUserId = userId;
                // The audit dialog is opened in onFinish, which runs after success or error alike,
                // so the host is asked even if addLock fails.
                HttpApi.getInstance().addLock(model.getChannelId(), model.getUserId()+"", userId, new BaseRequestListener<String>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(String result) {
                        L.e("unLock result  = "+result);
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {}

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LinkAuditDialog.getInstance(event.getMessage(),model).show(getChildFragmentManager());
                    }
                });
            }
        }else if (event.getType()==2||event.getType()==4){
            String userId = event.getUserId();
            if (event.getMessage()!=null) userId = new MessageModel(event.getMessage()).getSendUserId();
            L.e("LiveLinkEvent TYPE_REQUEST_LINK_OFF text = " + userId);
            if (!TextUtils.isEmpty(lastLinkUserId)&&lastLinkUserId.equals(userId))lastLinkUserId = null;
        }
    }

    @Override
    public void onReceiveMessage(LiveChatMsgModel msg) {
        switch (msg.getMsgType()) {
            case Type_LikeMsg:
                // Hearts are skipped once the activity is finishing, to avoid animating on a view
                // that is being torn down.
                if (!getActivity().isFinishing()) mLayoutHeart.addHeart();
                break;
            case Type_LuckyMoneyMsg:
                L.e("mTotalLuckMoney = " + mTotalLuckMoney);
                // For example, a running total of 5 and a message with 3 gives 8.
                mTotalLuckMoney += msg.getLuckyMoneyNum();
                L.e("mTotalLuckMoney = " + mTotalLuckMoney);
                break;
            case Type_ComeInMsg:
                // No break on purpose: an entry bumps mLookNum and then shares the exit case's
                // online-count refresh.
                mLookNum++;
            case Type_OutRoomMsg:
                // 更新观看人数
                HttpApi.getInstance().getOnlineNum(model.getChannelId(), new BaseRequestListener<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        L.e("getOnlineNum result = " + result);
                        // Server status 809 is handled by asking the host to end the live session;
                        // any other response updates the online count with the "content" integer.
                        if (JSON.parseObject(result).getInteger("stat") == 809) {
                            finishLive();
                        } else if (mLiveRoomPanel != null) {
                            mLiveRoomPanel.updateCurrentOnlineCount(JSON.parseObject(result).getInteger("content"));
                        }
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }

                });
                break;
        }
    }

    /**
     * 软键盘显示 或隐藏，通知 事件
     *
     * @param isShow 软键盘是否显示
     */
    @Override
    public void onChangeInpulPanelShow(boolean isShow) {
        // Hides the top and bottom bars while the keyboard is up and restores them when it closes.
        mView.findViewById(com.ws.wuse.R.id.rl_bottom).setVisibility(isShow ? View.GONE : View.VISIBLE);
        mView.findViewById(com.ws.wuse.R.id.layout_top).setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCloseLiveRoom() {
        // The panel's close request skips the confirmation dialog and ends the live session
        // directly.
        finish();
    }

    @Override
    public void showConversationFragment() {
        mConverstaionFragment = ConverstaionFragment.newInstant();
        if (!mConverstaionFragment.isVisible()) {
            mConverstaionFragment.show(getChildFragmentManager(), "ConverstaionFragment");
        }
    }

    @Override
    public void onClick(View view) {
        // Camera and filter only post events; the video side that listens for AVLiveEvent does the
        // actual switching.
        if (view.getId() == com.ws.wuse.R.id.btn_chat) {
            mLiveRoomPanel.openKeybord();
        } else if (view.getId() == com.ws.wuse.R.id.btn_camera) {
            HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CAMERA));
        } else if (view.getId() == com.ws.wuse.R.id.btn_filter) {
            HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_FILTER));
        } else if (view.getId() == com.ws.wuse.R.id.btn_close || view.getId() == com.ws.wuse.R.id.btn_finishLive) {
            finishLive();
        } else if (view.getId() == com.ws.wuse.R.id.btn_send_message) {
            // 4：已拉黑
            if (DBManager.getInstance().getIMUserRelationTypeByUserId(model.getUserId()) == 4){
                // Relation type 4 blocks the conversation screen and shows a one-button notice.
                new NormalTipDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("您已拉黑对方，无法私信")
                        .setRightButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }else {
                // A new conversation fragment is created on each tap; its dismiss listener
                // refreshes the badge, because messages read there change the unread count.
                mConverstaionFragment = ConverstaionFragment.newInstant();
                if (!mConverstaionFragment.isVisible()) {
                    mConverstaionFragment.show(getChildFragmentManager(), "ConverstaionFragment");
                    mConverstaionFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mSendMessage.setBadgeCount(DBManager.getInstance().queryAllUnreadMessageNum());
                        }
                    });
                }
            }

        }
    }

    // 关闭直播
    private void finishLive() {
        // Does nothing while the confirmation is already showing, so repeated back presses or taps
        // never stack dialogs.
        if (closeDialog == null || !closeDialog.isShowing()) {
            // The dialog is built once, with confirm wired to finish(); later calls just show the
            // same instance again.
            if (closeDialog == null) {
                closeDialog = ComomUtils.showDialog(getActivity(), "取消", "确定", "您确定要结束直播吗?", null, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finish();
                    }
                });
            } else {
                closeDialog.show();
            }
        }
    }

    // 关闭直播
    public void finish() {
        // Must be set before the close event is posted, because the onPause that follows relies on
        // it to open the record screen.
        isClose = true;
        if (mLiveRoomPanel != null) {
            // Viewers are told the room is closing and background music is stopped before the
            // session is torn down.
            mLiveRoomPanel.sendCloseRoomMsg();
            mLiveRoomPanel.stopKingBgm();
        }
        // The progress dialog is hidden again in onPause.
        ComomUtils.showProgress(getActivity(), "正在关闭直播").show();
        HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CLOSE));
    }


    // 跳转 直播记录界面
    private void goLiveRecordOverActivity() {
        goLiveRecordOverActivity(null);
    }

    private void goLiveRecordOverActivity(String reason) {
        // End time is the server start time plus the locally measured session length; for example,
        // a start of 1,000,000 ms and 60,000 ms since mStartTime give 1,060,000.
        model.setEndTime(System.currentTimeMillis() - mStartTime + model.getStartTime());
        model.setLookNum(mLookNum);
        model.setCashNum(mTotalLuckMoney);
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        bundle.putString("reason", reason);
        // Uses the application context kept in mContext for the Intent but starts the screen from
        // the current activity; reason is null unless the system closed the room.
        getActivity().startActivity(new Intent(mContext, LiveRecordOverActivity.class).putExtras(bundle));
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e("LivePushFragment  onStart");
    }

    @Override
    public void onResume() {
        L.e("LivePushFragment onResume =");
        super.onResume();
        mSendMessage.setBadgeCount(DBManager.getInstance().queryAllUnreadMessageNum());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the "closing" progress dialog shown by finish().
        ComomUtils.hideProgress();
        // Only a host-initiated close leads here; an ordinary pause such as switching apps leaves
        // the session alone.
        if (isClose) {
            goLiveRecordOverActivity();
        }
        L.e("LivePushFragment onPause ");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLiveRoomPanel != null){
            // Music is also stopped when the screen is no longer visible, not only when the
            // session is closed.
            mLiveRoomPanel.stopKingBgm();
        }
        L.e("LivePushFragment onStop ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.e("LivePushFragment onDestroyView ");
    }

    @Override
    public void onDestroy() {
        L.e("LivePushFragment onDestroy ");
        if (mLiveRoomPanel != null) {
            mLiveRoomPanel.onDestroy();
        }
        // Stops future heartbeat ticks; a request already in flight is not cancelled by this call.
        if (mHeartBeatSubscribe != null) {
            mHeartBeatSubscribe.unsubscribe();
        }
        super.onDestroy();
        // Unregistering last means event handlers can still run during super.onDestroy, and they
        // use views and model fields.
        HermesEventBus.getDefault().unregister(this);
    }

    // 倒计时
    class MyCount extends CountDownTimer {
        /**
         * Intervals are in milliseconds; initViews passes 5000 and 1000.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms remaining shows "4".
            mCountTimerTv.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // When the countdown ends the digits are cleared and the end-live strip slides away.
            mCountTimerTv.setText("");
            showFinishButtonAnim(false);
        }
    }


    /**
     * Maps the AV room's packet_send quality value to a level from 0 to 4. For example, 75 gives
     * level 2 and selects the first three icons, and anything above 200 gives level 0, which still
     * selects the first icon.
     */
    private void showNetworkLevel() {
        try {
            // 1000 is the value used when there is no AV room, and it falls through every
            // threshold to level 0.
            int speed = 1000;
            AVRoomMulti avRoom = QavsdkControl.getInstance().getAvRoomMulti();
            if (null != avRoom) {
                // A missing room is handled by the null check; a bad or missing quality string
                // throws and is caught below, leaving the icons unchanged.
                speed = JSON.parseObject(avRoom.getQualityParam()).getIntValue("packet_send");
            }
            int level = 0;
            // Lower packet_send values give higher levels: 30 or less selects all five icons.
            if (speed <= 30) {
                level = 4;
            } else if (speed <= 50) {
                level = 3;
            } else if (speed <= 100) {
                level = 2;
            } else if (speed <= 200) {
                level = 1;
            }
            for (int i = 0; i < mNetWorkLevelViews.length; i++) {
                mNetWorkLevelViews[i].setSelected(i <= level);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*****        处理上下滑动显示或隐藏结束直播区域          *****/

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false in all cases, so touches are only observed and still reach the views
        // underneath.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch-down also closes the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mView.getWindowToken(), 0); //强制隐藏键盘
                startY = event.getRawY();
                break;
            // Only a vertical movement of more than 100 px between down and up counts; shorter
            // moves do nothing.
            case MotionEvent.ACTION_UP:
                // 处理上滑 下滑
                if (event.getRawY() - startY > 100) {
                    // 下滑
                    if (!getActivity().isFinishing()) {
                        showFinishButtonAnim(true);
                    }
                } else if (event.getRawY() - startY < -100) {
                    // 上滑
                    if (!getActivity().isFinishing()) {
                        showFinishButtonAnim(false);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Slides the top strip in or out, and moves the content and watermark down or up by the strip
     * height in step, over one second.
     */
    private void showFinishButtonAnim(boolean isShow) {
        // The strip's Y shows its current state: 0 or more means shown and negative means hidden.
        // A request matching the current state returns early, so the offsets are never applied
        // twice.
        if ((isShow && top.getY() >= 0) || (!isShow && top.getY() < 0)) {
            return;
        }
        AnimatorSet animationSet = new AnimatorSet();
        // For a strip 120 px high, hiding animates the strip from 0 to -120 while the content and
        // watermark move from 120 to 0; showing runs the same values in reverse.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(top, "translationY", isShow ? -top.getHeight() : 0, isShow ? 0 : -top.getHeight());
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(mLayoutContent, "translationY", isShow ? 0 : top.getHeight(), isShow ? top.getHeight() : 0);
        ObjectAnimator watermarkAnim = ObjectAnimator.ofFloat(mWatermarkLayout, "translationY", isShow ? 0 : top.getHeight(), isShow ? top.getHeight() : 0);
        animationSet.playTogether(topAnim, bottomAnim, watermarkAnim);
        animationSet.setDuration(1000);
        animationSet.start();
    }

}
