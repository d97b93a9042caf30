/*
 * Runs the chat and overlay layer of a live room. It shows the room's stored and incoming group
 * messages, sends text, barrage and signal messages to the room's IM group, and plays entry,
 * barrage, red bag and follow effects. Incoming messages come from the IM listeners, the Observer
 * hook and NewIMMessageEvent. parseIMMessage checks their room and repeats, then passes them to
 * the handler or to LiveRoomPanelRedbagAction. Sent messages return through
 * LiveRoomPanelSendCallback and the saveMessage pipeline, ending in saveMessage(LiveChatMsgModel)
 * on the main thread, which appends to mDatas and starts the effects. The helper classes share
 * state through the panel's package-visible fields, and onDestroy undoes every registration the
 * constructor makes.
 */
package com.ws.wuse.ui.live.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageUpdateListener;
import com.ws.base.utils.L;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.adapter.LiveRoomMsgAdapter;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.events.NewIMMessageEvent;
import com.ws.wuse.events.TIMConnectionEvent;
import com.ws.wuse.events.UpdateOnlineCountEvent;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.model.RedbagModel;
import com.ws.wuse.ui.live.LiveAttentionDialog;
import com.ws.wuse.ui.live.LiveUserListActivity;
import com.ws.wuse.widget.MyListView;
import com.ws.wuse.widget.animation.NumAnimView;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveRoomPanel implements View.OnClickListener, Observer {

    @InjectView(R.id.listView)
    MyListView messageListView;
    @InjectView(R.id.et_message)
    EditText mEtMessage;
    private Button mBtnSendMessage;
    @InjectView(R.id.iv_header)
    ImageView mIvHeader;
    @InjectView(R.id.layout_like)
    RelativeLayout mLayoutAnimTop;
    @InjectView(R.id.btn_attention)
    Button mBtnAttention;
    @InjectView(R.id.layout_live_link)
    View mLayoutLiveLink;
    @InjectView(R.id.layout_msg_come)
    View mLayoutComeAnim;
    @InjectView(R.id.tv_new_message_coun)
    TextView mTvNewMessageCount;
    @InjectView(R.id.cb)
    CheckBox mCb;
    @InjectView(R.id.tv_linenum)
    TextView mTvLineNum;
    /**
     * Shows the red bag icon followed by the balance; LiveRoomPanelCashNumListener sets its text.
     */
    @InjectView(R.id.iv_send_redbag)
    TextView mTvRedbagNum;

    private String lastOutUserId;
    private TextView mTvName;
    private GradeView mTvClass;
    private RelativeLayout anim;
    private LiveAnimView animView;
    private boolean isHost;

    /**
     * Rows of the message list. initData loads them from the database and saveMessage grows them;
     * the adapter and the nick-name listener index into this same list by position.
     */
    List<LiveChatMsgModel> mDatas;
    /**
     * Entry messages waiting for the entry animation, oldest first. saveMessage keeps at most
     * five, and LiveRoomPanelComeInAnimListener takes them from the head.
     */
    List<LiveChatMsgModel> mComeMsgs;
    View mView;
    LiveRoomMsgAdapter mAdapter;
    OnLiveRoomListener mListener;
    Context mContext;
    ViewGroup mRootView;
    /**
     * Adapter position of the newest text message, set in saveMessage just before its row is
     * added. The badge jumps there, and the scroll listener compares against it.
     */
    int lastTextMessageIndex;
    /**
     * True while the last row is on screen, as worked out by LiveRoomPanelScrollListener; text
     * messages that arrive then raise no badge.
     */
    boolean isRefereMessageList;
    /**
     * Text messages that arrived while the list was scrolled up. It is reset by tapping the badge,
     * by scrolling to the newest text, and by either list layout.
     */
    int newMessageCount;
    int mCurrentOnlineNum;
    /**
     * Barrages placed so far; showBarrageView uses it as the vertical slot of the next one.
     */
    int mBarrageCount;
    /**
     * Starts true when an IM user is logged in, and follows TIMConnectionEvent after that. While it
     * is false, the connection-checked send helpers below drop their message silently.
     */
    private boolean isTIMConnectioned = !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private NumAnimView numAnimView;
    private LiveRedBagAnimView mLiveRedBagAnimView;
    /**
     * Emptied each time a group member count arrives.
     */
    HashSet mOnlineUsers;
    /**
     * Latest red bag message seen by parseIMMessage.
     */
    LiveChatMsgModel mCurrentLiveMessage;

    private RelativeLayout mLayoutTop;
    private View mBtnUserList;

    /**
     * Message ids already seen, each put with value 0. parseIMMessage uses it to tell repeats from
     * new messages.
     */
    Map<String, Integer> mapCount;
    /**
     * Set only while a link is on. The keyboard listener re-shows the link layout only when it is
     * set.
     */
    LiveLinkPanel mLiveLinkPanel;
    private TextView mTvComeAnimName;
    private TextView mTvComeAnimClass;
    /**
     * Built on the first entry message and reused after that. Whether it is started tells
     * saveMessage if the next entry may play at once.
     */
    private AnimatorSet mComeAnim;
    private LiveChatMsgModel mComeInMsg;
    /**
     * Gets parseIMMessage's codes 101 (repeated id) and 102 (new message that is not a red bag),
     * and runs the posted barrage and link-layout tasks.
     */
    Handler handler = new LiveRoomPanelMessageHandler(this);
    /**
     * Fetched once in initData. Only sendKingRedbag and stopKingBgm read it, as a non-null guard.
     */
    private TIMConversation mGroupConversation;
    /**
     * Room id as a string. It is the IM group id used for sending, for the member count and for
     * matching incoming messages by conversation peer.
     */
    String mRoomId;
    Subscription subscribe1;
    private Subscription subscribe2;
    /**
     * Channel of this room: read for the room id, host flag, status and avatar; written with the
     * online count, balance and link data.
     */
    ChannelModel model;
    private LiveAttentionDialog dialog;
    private TIMMessageListener msgListener;
    private TIMMessageUpdateListener msgUpdateListener;

    /**
     * Order matters. Views are injected before initView reads them, then the listeners are
     * registered, then initData needs the views. view must be a RelativeLayout, since initData
     * casts it, and liveVideoPanel a ViewGroup whose tree observer carries the keyboard listener.
     */
    public LiveRoomPanel(View view, ChannelModel model, View liveVideoPanel, OnLiveRoomListener listener) {
        mView = view;
        this.model = model;
        mRootView = (ViewGroup) liveVideoPanel;
        mListener = listener;
        mContext = mView.getContext();
        mRoomId = "" + model.getRoomId();
        isHost = model.isHost();
        ButterKnife.inject(this, mView);
        initView();
        initEvent();
        initData();
    }

    /**
     * Package-level bridges that let the nested and helper classes call the private parse and save
     * methods.
     */
    static void callParseIMMessage(LiveRoomPanel panel, List<TIMMessage> messages) {
        panel.parseIMMessage(messages);
    }

    static void callParseIMMessage(LiveRoomPanel panel, TIMMessage message) {
        panel.parseIMMessage(message);
    }

    static void callSaveMessage(LiveRoomPanel panel, TIMMessage message) {
        panel.saveMessage(message);
    }

    /**
     * Updates the field and the model only; the label keeps its old text, unlike in
     * LiveRoomPanelOnlineCountCallback.
     */
    public void updateCurrentOnlineCount(int onlineCount) {
        mCurrentOnlineNum = onlineCount;
        model.setOnlineNum(mCurrentOnlineNum);
    }

    // 查询群组成员数，更新在线人数
    private void updateCurrentOnlineCount() {
        // Asynchronous. LiveRoomPanelOnlineCountCallback applies the result, and errors keep the previous count.
        TIMGroupManager.getInstance().getGroupDetailInfo(Collections.singletonList(mRoomId), new LiveRoomPanelOnlineCountCallback(this));
    }

    private void initView() {
        mBtnSendMessage = (Button) mView.findViewById(R.id.btn_send_message);
        mBtnUserList = mView.findViewById(R.id.iv_userlist);
        mLayoutTop = (RelativeLayout) mView.findViewById(R.id.layout_live_top);
        mTvComeAnimName = (TextView) mLayoutComeAnim.findViewById(R.id.tv_name);
        mTvComeAnimClass = (TextView) mLayoutComeAnim.findViewById(R.id.tv_class);
        // 回放时隐藏消息与底部操作栏
        if (model.getLiveStatus() == 3) {
            mView.findViewById(R.id.ll_message).setVisibility(View.GONE);
            mView.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            mView.findViewById(R.id.iv_link).setVisibility(View.GONE);
            mView.findViewById(R.id.root_live).setVisibility(View.GONE);
            mView.findViewById(R.id.iv_finish_playback).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.iv_finish_playback).setOnClickListener(this);
            mTvLineNum.setVisibility(View.GONE);
            // In playback the method stops here, so the finish button is the only wired click
            // target. The rest of the constructor still runs.
            return;
        } else {
            // Any status other than playback marks the model as a viewer.
            model.setViewer(true);
            mView.findViewById(R.id.iv_finish_playback).setVisibility(View.GONE);
            mView.findViewById(R.id.ll_message).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.root_live).setVisibility(View.VISIBLE);
            mTvLineNum.setVisibility(View.VISIBLE);
        }

        mView.findViewById(R.id.iv_report).setOnClickListener(this);
        mView.findViewById(R.id.iv_send).setOnClickListener(this);
        mView.findViewById(R.id.tv_new_message_coun).setOnClickListener(this);
        mView.findViewById(R.id.iv_finish_playback).setOnClickListener(this);
        mBtnSendMessage.setOnClickListener(this);
        mBtnAttention.setOnClickListener(this);
        mBtnUserList.setOnClickListener(this);
        mCb.setOnCheckedChangeListener(new BarrageCheckListener(this));
        mEtMessage.setOnEditorActionListener(new SendEditorActionListener(this));
        messageListView.setOnScrollListener(new LiveRoomPanelScrollListener(this));

    }

    private void initData() {
        mOnlineUsers = new HashSet();
        mapCount = new HashMap<>();
        mComeMsgs = new ArrayList<>();
        // 礼物动画: the senders' cards and the big animations of the amounts
        mLiveRedBagAnimView = new LiveRedBagAnimView(mContext, (RelativeLayout) mView, (RelativeLayout) mView.findViewById(R.id.ll_live_anim));
        numAnimView = new NumAnimView(mContext, (RelativeLayout) mView.findViewById(R.id.animView));
        // Starts the balance request with no extra amount; the label fills in when
        // LiveRoomPanelCashNumListener finishes.
        setCashNum(0);
        // 主播头像
        Glide.with(mContext).load(model.getUserHeadUrl()).bitmapTransform(new CropCircleTransformation(mContext))
                .into(new HeaderImageTarget(this, mIvHeader));
        // Stored messages of the signed-in user for this room. This list object is kept, and
        // saveMessage and clear change it in place.
        mDatas = DBManager.getInstance().getUserMessageList(UserInfoCache.getInstance().getStrUserId(), model.getRoomId() + "");
        mAdapter = new LiveRoomMsgAdapter(mContext, mDatas);
        messageListView.setDividerHeight(ScreenUtils.dip2px(3f));
        mAdapter.setListener(new LiveRoomPanelNickNameListener(this));
        messageListView.setAdapter(mAdapter);
        // Opens on the last stored row.
        messageListView.setSelection(mDatas.size() - 1);

        // Attention flag 1 shows the followed state and disables the button.
        if (model.getAttentionFlag() == 1) {
            mBtnAttention.setTextColor(mContext.getResources().getColor(R.color.a4a4a4));
            mBtnAttention.setText("已关注");
            mBtnAttention.setEnabled(false);
        }
        // 键盘监听
        mLayoutChangeListener = new LiveRoomPanelKeyboardListener(this);
        // Attached to the video panel's tree; onDestroy removes it from the same tree.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mRoomId);
        updateCurrentOnlineCount();

    }

    private void initEvent() {
        msgListener = new NewMessagesListener(this);
        msgUpdateListener = new MessagesUpdateListener(this);
        TIMManager.getInstance().addMessageListener(msgListener);
        TIMManager.getInstance().addMessageUpdateListener(msgUpdateListener);
        // Online count, link and IM connection events; onDestroy unregisters.
        HermesEventBus.getDefault().register(this);
    }

    // 发送消息
    final void sendMessage() {
        // Blank or empty input sends nothing, after trimming.
        final String content = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The send runs on a new thread, where LiveRoomPanelSendTask reads the barrage checkbox.
        new Thread(new LiveRoomPanelSendTask(this, content)).start();
    }

    // 弹幕消息
    final void sendBarrageMsg(final String content) {
        // This first call checks the balance. LiveRoomPanelBarrageCashListener sends the barrage only when the
        // reply reports stat 0 and a positive balance.
        HttpApi.getInstance().sendCash("1", mRoomId, 1, 14, new LiveRoomPanelBarrageCashListener(this, content));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish_playback:
                if (mListener != null)
                    mListener.onCloseLiveRoom();
                break;
            case R.id.btn_send_message:
            case R.id.iv_send:
                sendMessage();
                break;
            case R.id.tv_new_message_coun:
                // Jumps to the newest text message, clamped to the last row. With index 20 and 20
                // rows, it selects row 19.
                messageListView.setSelection((lastTextMessageIndex >= mAdapter.getCount() ? mAdapter.getCount() - 1 : lastTextMessageIndex));
                mTvNewMessageCount.setVisibility(View.GONE);
                newMessageCount = 0;
                break;
            case R.id.btn_attention:
                // 关注
                HttpApi.getInstance().follow("" + model.getUserId(), 1, new LiveRoomPanelFollowListener(this));
                break;
            case R.id.iv_report:
                showAttentionDialog(model.getUserId() + "");
                break;
            case R.id.iv_userlist:
                // 观众列表
                mContext.startActivity(new Intent(mContext, LiveUserListActivity.class).putExtra("channelId", model.getChannelId()));
                break;
        }
    }


    public void openKeybord() {
        T.showKeyboard(mEtMessage);
    }

    public ChannelModel getChannel() {
        return model;
    }

    public void onDestroy() {
        // Undoes each registration from initEvent and initData, then stops both subscriptions.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        TIMManager.getInstance().removeMessageListener(msgListener);
        TIMManager.getInstance().removeMessageUpdateListener(msgUpdateListener);
        HermesEventBus.getDefault().unregister(this);
        if (subscribe1 != null)
            subscribe1.unsubscribe();
        if (subscribe2 != null)
            subscribe2.unsubscribe();
        // Clears the app-wide viewer-mode flag.
        WSApp.getInstance().setVideoViewerMode(false);
    }

    /**
     * This and the helpers down to sendCloseRoomMsg build a room signal message and send it only
     * while isTIMConnectioned is true.
     */
    public void sendLightMsg() {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createLightMsg(mRoomId));
    }

    public void sendSquibAnimMsg() {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createSquibAnimMsg(mRoomId));
    }

    // 发送关注消息
    public void sendAttentionMessage() {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createAttentionMsg(mRoomId));
    }

    // 发送进入房间消息
    public void sendComeInMsg() {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createComeInMsg(mRoomId));
    }

    // 发送点赞消息
    public void sendLikeMessage() {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createLikeMsg(mRoomId));
    }

    public void sendOnWheatMsg(boolean isAgree) {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createOnWheatMsg(mRoomId, isAgree ? 1 : 0));
    }


    // 发送踢人信息
    public void sendOutRoomMsg() {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createOutRoomMsg(mRoomId));
    }

    // 发送关闭房间信息
    public void sendCloseRoomMsg() {
        if (isTIMConnectioned)
            sendMessage(LiveChatMsgModel.createCloseRoomMsg(mRoomId));
    }

    // 发送红包消息
    public void sendLuckMoneyMessage(String msgId, int luckyMoneyId, int luckyMoneyNum, boolean isContinue) {
        String luckyMoneyUrl = "";
        String luckyMoneyName = "";
        int id = luckyMoneyId;
        // 新人礼包
        if (luckyMoneyNum < 0) {
            id = -1;
            luckyMoneyName = "新人礼包";
        }
        if (isTIMConnectioned) {
            sendMessage(LiveChatMsgModel.createLuckyMoneyMsg(mRoomId, luckyMoneyName, luckyMoneyNum, 1, isContinue));
        }
    }


    // 发送红包消息
    public void sendLuckMoneyMessage(RedbagModel model, int count, boolean isContinue) {
        // Unlike the overload above, this one sends without checking the connection flag.
        sendMessage(LiveChatMsgModel.createLuckyMoneyMsg(mRoomId, model, count, isContinue));
    }

    public void sendKingRedbag() {
        // Guarded by the stored conversation, not by the connection flag.
        if (mGroupConversation != null)
            sendMessage(LiveChatMsgModel.createKingRedbagstart(mRoomId));
    }

    public void stopKingBgm() {
        if (mGroupConversation != null) {
            //构造一条消息
            TIMMessage msg = LiveChatMsgModel.stopKingBgm(mRoomId);
            //发送消息
            sendMessage(msg);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        L.e("update msg = " + arg);
        // Observer hook. TIMMessage arguments take the same parse path as listener deliveries;
        // anything else is only logged.
        if (arg instanceof TIMMessage) {
            parseIMMessage((TIMMessage) arg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateOnlineCount(final UpdateOnlineCountEvent event) {
        // The bus event just starts a fresh member-count query.
        updateCurrentOnlineCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiveLink(LiveLinkEvent event) {
        // Type 5 narrows the list beside the link video (LiveRoomPanelLinkUserListener, once the linked user is
        // known, which also shows the link panel), and any other type restores the normal width;
        // the end of the link (2, 6) takes the link panel down.
        if (event.getType() == LiveLinkEvent.TYPE_LINK_ON) {
            HttpApi.getInstance().userInfo(event.getUserId(), new LiveRoomPanelLinkUserListener(this, event));
            return;
        }
        // Dropping the link panel stops the keyboard listener from bringing back the link layout.
        if ((event.getType() == LiveLinkEvent.TYPE_REQUEST_LINK_OFF || event.getType() == LiveLinkEvent.TYPE_LINK_OFF)
                && mLiveLinkPanel != null) {
            mLiveLinkPanel.onDestroy();
            mLiveLinkPanel = null;
        }
        onLayoutMessageListViewMarginRight(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTIMConnection(TIMConnectionEvent event) {
        isTIMConnectioned = event.isConnected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewIMMessage(final NewIMMessageEvent event) {
        // Parsing runs on a new thread. Results reach the UI through the handler or the
        // main-thread scheduler in parseIMMessage.
        new Thread(new ParseEventMessageTask(this, event)).start();
    }

    /**
     * 是否布局消息列表向右边偏移 安放连麦画面
     *
     * @param isOnline
     */
    final void onLayoutMessageListViewMarginRight(boolean isOnline) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageListView.getLayoutParams();
        // Wrap-content params are made when the list has none yet.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            messageListView.setLayoutParams(params);
        }
        if (isOnline) {
            // Width beside the link video: a third of the screen on screens wider than 720 px,
            // else a quarter, plus the status bar height. On a 1080 px screen with a 63 px status
            // bar that gives 360 + 63 = 423 px, used as both list width and right margin.
            int width = ScreenUtils.getScreenWidth(mContext) / (ScreenUtils.getScreenWidth(mContext) > 720 ? 3 : 4) + ScreenUtils.getStatusBarHeight(mContext);
            params.width = width;
            messageListView.setLayoutParams(params);
            messageListView.setStackFromBottom(true);
            // Top margin is the status height plus 200 dp, on both branches.
            params.setMargins(0, ScreenUtils.getStatusHeight(mContext) + ScreenUtils.dip2px(200), width, 0);
            // Only the count is reset here; the badge view keeps its visibility.
            newMessageCount = 0;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Link off: width goes back to wrap-content and the right margin to the
            // message_top_margin dimension.
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            messageListView.setStackFromBottom(true);
            params.setMargins(0, ScreenUtils.getStatusHeight(mContext) + ScreenUtils.dip2px(200), ScreenUtils.getDimens(mContext, R.dimen.message_top_margin), 0);
            newMessageCount = 0;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    private void parseIMMessage(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            parseIMMessage(message);
        }
    }

    private void parseIMMessage(TIMMessage message) {
        // Drops null messages and those whose conversation peer is not this room.
        boolean roomFlag = message != null &&
                model != null &&
                mRoomId.equals(message.getConversation().getPeer());
        if (!roomFlag) {
            return;
        }
        LiveChatMsgModel m = new LiveChatMsgModel(message);
        // 重复的消息交给 handler 处理计数，新消息交给主线程保存
        if (mapCount.containsKey(m.getMsgId())) {
            handler.sendMessage(handler.obtainMessage(101, m));
        } else {
            // The id is marked as seen before dispatch, so a later copy of the same message takes
            // the repeat path.
            mapCount.put(m.getMsgId(), 0);
            if (m.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
                mCurrentLiveMessage = m;
                // Red bag messages go through LiveRoomPanelRedbagAction on the main thread. Everything else
                // goes through the handler.
                rx.Observable.just(m)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LiveRoomPanelRedbagAction(this));
            } else {
                handler.sendMessage(handler.obtainMessage(102, m));
            }
        }
    }

    private void saveMessage(TIMMessage message) {
        // LiveRoomPanelMessageSource runs on an io thread, and the filter checks the original
        // TIMMessage's peer. SaveMessageSubscriber applies the result on the main thread, and its
        // empty onError drops failures.
        rx.Observable.create(new LiveRoomPanelMessageSource(this, message))
                .filter(new RoomMessageFilter(this, message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveMessageSubscriber(this));

    }

    private void saveMessage1(TIMMessage message) {
        final LiveChatMsgModel liveChatMsgModel = new LiveChatMsgModel(message);
        if (model != null && liveChatMsgModel != null && String.valueOf(model.getRoomId()).equals(liveChatMsgModel.getRoomId()))
            saveMessage(liveChatMsgModel);
    }

    /**
     * Changes views and the adapter's list; the save pipeline delivers to it on the main thread.
     */
    public void saveMessage(LiveChatMsgModel liveChatMsgModel) {
        if (liveChatMsgModel.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_ComeInMsg) {
            // Keeps at most five waiting entries. At five, the oldest is dropped before the add,
            // leaving five.
            if (mComeMsgs.size() > 4) {
                // 移除头一个，添加一个进入房间信息
                mComeMsgs.remove(0);
            }
            mComeMsgs.add(liveChatMsgModel);
            // When no entry animation is running, the head is shown at once. LiveRoomPanelComeInAnimListener
            // drains the rest.
            if (mComeAnim == null || !mComeAnim.isStarted()) {
                showComeInMessageAnim(mComeMsgs.remove(0));
            }
            // The host counts who came in (LivePushFragment)
            if (mListener != null)
                mListener.onReceiveMessage(liveChatMsgModel);
            // Entry messages are not added to the message list.
            return;
        }
        if (liveChatMsgModel.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_TextMsg) {
            // While the list is scrolled up, the badge counts unread text. A count of 7 shows 7,
            // and anything from 100 up shows 99+.
            if (!isRefereMessageList) {
                newMessageCount++;
                mTvNewMessageCount.setVisibility(View.VISIBLE);
                mTvNewMessageCount.setText(newMessageCount < 100 ? newMessageCount + "条新消息" : "99+条新消息");
            } else {
                mTvNewMessageCount.setVisibility(View.GONE);
            }
            // The count before the add is the position of the new row.
            lastTextMessageIndex = mAdapter.getCount();
        }
        mDatas.add(liveChatMsgModel);
        mAdapter.notifyDataSetChanged();
        if (liveChatMsgModel.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_BarrageMsg) {
            handler.post(new ShowBarrageTask(this, liveChatMsgModel));
        }
        if (liveChatMsgModel.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
            // The sender's card counts the run; amounts with an animation of their own (55, 66 ...
            // 30929) play it, with the host's and the sender's names.
            mLiveRedBagAnimView.addLuckMoneyMessage(liveChatMsgModel);
            numAnimView.addNumAnim(liveChatMsgModel.getLuckyMoneyNum(), model.getUserNickName(), liveChatMsgModel.getSendUserName());
        }
        // Every message that is not an entry also reaches the host listener here.
        if (mListener != null)
            mListener.onReceiveMessage(liveChatMsgModel);
    }

    /**
     * 发送普通消息
     *
     * @param msg
     */
    public void sendMessage(final TIMMessage msg) {
        // The conversation is fetched fresh on every send and is not taken from the field. On
        // success, LiveRoomPanelSendCallback saves the sent message locally.
        TIMConversation mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mRoomId);
        LiveChatMsgModel liveChatMsgModel = new LiveChatMsgModel(msg);
        // The callback holds a model built from the outgoing message; its type decides whether the
        // input box is cleared.
        mGroupConversation.sendMessage(msg, new LiveRoomPanelSendCallback(this, liveChatMsgModel));
    }


    final void showAttentionDialog(String userId) {
        // The dialog loads the user given to its constructor, so each user gets a new one.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LiveAttentionDialog(mContext, userId, this);
            // A private chat opened from the card ends in the conversation list.
            dialog.setOnChatDialogDismissListener(new LiveRoomPanelChatDismissListener(this));
        }
        dialog.show();

    }

    public void setOnLiveRoonListener(OnLiveRoomListener onLiveRoonListener) {
        mListener = onLiveRoonListener;
    }

    /**
     * 收到私信: 交给宿主刷新会话列表
     */
    public void onReceiveMessage(LiveChatMsgModel liveChatMsgModel) {
        if (mListener != null)
            mListener.onReceiveMessage(liveChatMsgModel);
    }

    /**
     * 清空消息列表和待播的进场消息
     */
    public void clear() {
        mDatas.clear();
        mComeMsgs.clear();
        newMessageCount = 0;
        mTvNewMessageCount.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    final void showBarrageView(LiveChatMsgModel msg) {
        // Each barrage is a new white TextView in the like layer, set mBarrageCount × 30 dp from
        // the top. With a count of 2 it sits 60 dp down.
        TextView barrageView = new TextView(mContext);
        barrageView.setText(msg.getSendUserName() + ": " + msg.getMsgContent());
        barrageView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = mBarrageCount * ScreenUtils.dip2px(30);
        mLayoutAnimTop.addView(barrageView, params);
        mBarrageCount++;
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Slides from one screen width right to one screen width left over 5 s;
        // LiveRoomPanelBarrageAnimListener is handed the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(barrageView, "translationX", screenWidth, -screenWidth);
        animator.setDuration(5000);
        animator.addListener(new LiveRoomPanelBarrageAnimListener(this, barrageView));
        animator.start();
    }

    final void showComeInMessageAnim(LiveChatMsgModel m) {
        // Remembered as the entry message now on show.
        mComeInMsg = m;
        mTvComeAnimName.setText(m.getSendUserName());
        mTvComeAnimClass.setText("" + m.getSendUserClass());
        mLayoutComeAnim.setVisibility(View.VISIBLE);
        if (mComeAnim == null) {
            mComeAnim = new AnimatorSet();
            // The start x is fixed at half of mView's width as measured on the first call, because
            // the set is built once and restarted for each later entry.
            PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("x", mView.getWidth() / 2, 0);
            // Alpha rises to 0.75 and falls back to 0 across the 2.5 s run, which starts after a
            // 200 ms delay.
            PropertyValuesHolder pvha = PropertyValuesHolder.ofFloat("alpha", 0f, 0.75f, 0.5f, 0.25f, 0f);

            ObjectAnimator alaph2 = ObjectAnimator.ofPropertyValuesHolder(mLayoutComeAnim, pvhx, pvha);
            alaph2.setDuration(2500);
            alaph2.setStartDelay(200);
            alaph2.addListener(new LiveRoomPanelComeInAnimListener(this));
            mComeAnim.play(alaph2);
        }
        mComeAnim.start();

    }


    /**
     * Fades the follow button out over 0.5 s. AttentionHideListener then hides it.
     */
    private void startAttentionBtnAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBtnAttention, "alpha", 1f, 0f);
        animator.setDuration(500);
        animator.addListener(new AttentionHideListener(this));
        animator.start();
    }


    /**
     * Builds a one-character span holding the 20 dp red bag icon. The number is appended in
     * LiveRoomPanelCashNumListener after the balance request.
     */
    public void setCashNum(int cashNum) {
        L.e("setCashNum sum = " + cashNum);
        final SpannableStringBuilder msp = new SpannableStringBuilder();
        Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.wallet_redpack);
        mDrawable.setBounds(0, 0, ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
        ImageSpan mImageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM);
        msp.append(" ");
        // The icon marks the first character. The builder is passed on so the listener appends the
        // number after it.
        msp.setSpan(mImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        HttpApi.getInstance().getUserCashNum(model.getUserId() + "", new LiveRoomPanelCashNumListener(this, cashNum, msp));
    }

    /**
     * Callbacks to the host screen: closing playback, keyboard visibility, each saved or received
     * message, and showing the conversation list.
     */
    public interface OnLiveRoomListener {
        void onCloseLiveRoom();

        void onChangeInpulPanelShow(boolean isShow);

        void onReceiveMessage(LiveChatMsgModel mCurrentLiveMessage);

        void showConversationFragment();
    }

    /**
     * Glide target that puts the circle-cropped host avatar into mIvHeader.
     */
    static class HeaderImageTarget extends ImageViewTarget<GlideDrawable> {
        final LiveRoomPanel outer;

        HeaderImageTarget(LiveRoomPanel outer, ImageView view) {
            super(view);
            this.outer = outer;
        }

        @Override
        protected void setResource(GlideDrawable resource) {
            this.outer.mIvHeader.setImageDrawable(resource);
        }
    }

    static class BarrageCheckListener implements CompoundButton.OnCheckedChangeListener {
        final LiveRoomPanel outer;

        BarrageCheckListener(LiveRoomPanel outer) {
            this.outer = outer;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When checked, the next send goes through the balance check as a barrage, and the
            // hint says so.
            this.outer.mEtMessage.setHint(isChecked?"1 红包/条":"说点什么吧");
        }
    }

    static class SendEditorActionListener implements TextView.OnEditorActionListener {
        final LiveRoomPanel outer;

        SendEditorActionListener(LiveRoomPanel outer) {
            this.outer = outer;
        }

        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Action id 4 is the IME send action; any other action returns false and is not
            // handled here.
            if(actionId == 4) {
                this.outer.sendMessage();
                return true;
            } else {
                return false;
            }
        }
    }

    static class NewMessagesListener implements TIMMessageListener {
        final LiveRoomPanel outer;

        NewMessagesListener(LiveRoomPanel outer) {
            this.outer = outer;
        }

        /**
         * Parses the whole batch on whatever thread delivers it; messages from other conversations
         * drop out in parseIMMessage.
         */
        public boolean onNewMessages(List<TIMMessage> msgs) {
            L.e("onNewMessages readMessage " + msgs.size());
            LiveRoomPanel.callParseIMMessage(this.outer, msgs);
            return false;
        }
    }

    static class MessagesUpdateListener implements TIMMessageUpdateListener {
        final LiveRoomPanel outer;

        MessagesUpdateListener(LiveRoomPanel outer) {
            this.outer = outer;
        }

        public boolean onMessagesUpdate(List<TIMMessage> msgs) {
            L.e("onMessagesUpdate readMessage " + msgs.size());
            // Updated messages take the same path, so ids already seen go to the handler as
            // repeats.
            LiveRoomPanel.callParseIMMessage(this.outer, msgs);
            return false;
        }
    }

    static class ParseEventMessageTask implements Runnable {
        final LiveRoomPanel outer;
        final NewIMMessageEvent event;

        ParseEventMessageTask(LiveRoomPanel outer, NewIMMessageEvent event) {
            this.outer = outer;
            this.event = event;
        }

        public void run() {
            LiveRoomPanel.callParseIMMessage(this.outer, this.event.getMessage());
        }
    }

    static class RoomMessageFilter implements Func1<LiveChatMsgModel, Boolean> {
        final LiveRoomPanel outer;
        final TIMMessage message;

        RoomMessageFilter(LiveRoomPanel outer, TIMMessage message) {
            this.outer = outer;
            this.message = message;
        }

        public Boolean call(LiveChatMsgModel liveChatMsgModel) {
            // Tests the TIMMessage captured at construction rather than the item, so every item of
            // one pipeline passes or fails together.
            return Boolean.valueOf(this.message != null && this.outer.mRoomId.equals(this.message.getConversation().getPeer()));
        }
    }

    static class SaveMessageSubscriber extends Subscriber<LiveChatMsgModel> {
        final LiveRoomPanel outer;

        SaveMessageSubscriber(LiveRoomPanel outer) {
            super();
            this.outer = outer;
        }

        public void onCompleted() {
        }

        public void onError(Throwable e) {
        }

        public void onNext(LiveChatMsgModel liveChatMsgModel2) {
            L.e("rxjava 在线程: " + Thread.currentThread().getName() + "完成 :" + liveChatMsgModel2.getSendUserName());
            this.outer.saveMessage(liveChatMsgModel2);
        }
    }

    static class ShowBarrageTask implements Runnable {
        final LiveRoomPanel outer;
        final LiveChatMsgModel msg;

        ShowBarrageTask(LiveRoomPanel outer, LiveChatMsgModel msg) {
            this.outer = outer;
            this.msg = msg;
        }

        public void run() {
            this.outer.showBarrageView(this.msg);
        }
    }

    static class RedbagCategoryFilter implements Func1<LiveChatMsgModel, Boolean> {
        final LiveRoomPanel outer;

        RedbagCategoryFilter(LiveRoomPanel outer) {
            this.outer = outer;
        }

        public Boolean call(LiveChatMsgModel liveChatMsgModel) {
            // Passes red bags with a category id below 3 and type 1.
            return Boolean.valueOf(liveChatMsgModel.getRedbag().getCategoryId() < 3 && liveChatMsgModel.getRedbag().getType() == 1);
        }
    }

    static class AttentionHideListener extends AnimatorListenerAdapter {
        final LiveRoomPanel outer;

        AttentionHideListener(LiveRoomPanel outer) {
            super();
            this.outer = outer;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.outer.mBtnAttention.setVisibility(View.GONE);
        }
    }

}
