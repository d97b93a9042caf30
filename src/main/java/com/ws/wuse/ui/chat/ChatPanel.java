/*
 * Drives a one-to-one chat view for one peer, hosted by either an Activity or a Dialog. The
 * constructor binds to the IM SDK's C2C conversation for that peer and registers on
 * HermesEventBus; initView then wires the widgets, and initData loads the relation, the history
 * and the read state. History arrives in pages through getMessage into showMessages, which
 * prepends rows, while sent and incoming messages go through showMessage, which appends them.
 * userRelationType is shared state: it is set at construction, may be replaced by a network
 * lookup, and is checked before each send. The host must call stop() to leave the bus.
 */
package com.ws.wuse.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.adapter.ChatAdapter;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.events.BlackUserEvent;
import com.ws.wuse.events.IMMessageEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.IMChatMsgModel;
import com.ws.wuse.ui.chat.row.ChatRow;
import com.ws.wuse.ui.chat.row.TextChatRow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class ChatPanel {

    /**
     * Page size for every history request, both on the first load and on each scroll to the top.
     */
    private final int LAST_MESSAGE_NUM = 20;//查询20条消息
    private ListView mMessageListView;//消息列表

    private ChatAdapter adapter;//适配器
    /**
     * Rows in display order, oldest at the top; the adapter reads this same list, so every change
     * is followed by notifyDataSetChanged.
     */
    private List<ChatRow> messageList = new ArrayList<>();//消息列表，存放ChatRow

    private EditText mInputText;//输入文本框
    private TextView mNameTv;
    private Button mSendBtn;
    private ImageView mTitleBack;

    private Context mContext;
    private View mView;
    /**
     * True only when the first constructor receives an Activity context; it selects the dark title
     * bar style and is also passed to the adapter.
     */
    private boolean isActivity = false;


    private String peer;//对方id
    private String nickName;//对方昵称
    private int userRelationType;//聊天双方关系

    private TIMConversation mConversation;//当前会话

    public ChatPanel(Context context, String peer, String nickName, int userRelationType) {
        // Inflated with no parent, so the host attaches the view itself through getView().
        mView = LayoutInflater.from(context).inflate(R.layout.activity_chat, null);
        mContext = context;
        this.peer = peer;
        this.nickName = nickName;
        this.userRelationType = userRelationType;
        L.e("peer = " + peer);
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);

        // Must be set before initView, which reads it for the title bar colors.
        if (context instanceof Activity) {
            isActivity = true;
        }

        // Registering lets both onEvent methods receive bus events; stop() undoes this.
        HermesEventBus.getDefault().register(this);

        // initView must run first, because initData uses the list view and send button it looks
        // up.
        initView();
        initData();
    }

    /**
     * Wraps a view the caller already has instead of inflating one; isActivity stays false here,
     * so the light title style is used whatever the view's context is.
     */
    public ChatPanel(View view, String peer, String nickName, int userRelationType) {
        mView = view;
        mContext = view.getContext();
        this.peer = peer;
        this.nickName = nickName;
        this.userRelationType = userRelationType;
        L.e("peer = " + peer);
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);

        HermesEventBus.getDefault().register(this);

        initView();
        initData();
    }


    public View getView() {
        return mView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mInputText = (EditText) mView.findViewById(R.id.input);
        mNameTv = (TextView) mView.findViewById(R.id.tv_name);
        mSendBtn = (Button) mView.findViewById(R.id.btn_send);
        mMessageListView = (ListView) mView.findViewById(R.id.list);

        mTitleBack = (ImageView) mView.findViewById(R.id.title_back);
        // Stays hidden until setOnTitleBackClick installs a listener.
        mTitleBack.setVisibility(View.GONE);

        mNameTv.setText(nickName);

        // For peer "1" the whole input panel is hidden, so nothing can be sent from this screen.
        if ("1".equals(peer))
            mView.findViewById(R.id.input_panel).setVisibility(View.GONE);
        else mView.findViewById(R.id.input_panel).setVisibility(View.VISIBLE);

        mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the keyboard's send action; other actions fall through
                // to default handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        mView.findViewById(R.id.title_bar).setBackgroundColor(isActivity ? Color.BLACK : Color.parseColor("#f8f5fa"));
        mTitleBack.setImageResource(isActivity ? R.drawable.icon_cancel : R.drawable.icon_cancel_black);
        mNameTv.setTextColor(isActivity ? Color.WHITE : Color.parseColor("#1c0e28"));


        // The hint strip shows unless the relation type is 1 or 3 or the peer is "1"; it uses the
        // value from the constructor, decided before any lookup in initData.
        mView.findViewById(R.id.rl_hint).setVisibility(userRelationType == 1 || peer.equals("1") || userRelationType == 3 ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.btn_close_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.findViewById(R.id.rl_hint).setVisibility(View.GONE);
            }
        });

        final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        mMessageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    imm.hideSoftInputFromWindow(mInputText.getWindowToken(), 0);
                }
                // Returning false leaves the touch to the list, so it still scrolls while the
                // keyboard closes.
                return false;
            }
        });
    }

    /**
     * 加载消息,并展示
     */
    private void initData() {

        // When a relation row exists, no lookup is made and userRelationType keeps the value
        // passed to the constructor.
        final IMUserRelation userRelation = DBManager.getInstance().getIMUserRelationByUserId(peer);

        //有关系直接展示不需要加载，没有关系去网络请求
        if (null == userRelation && !peer.equals("1")) {
            HttpApi.getInstance().getRelation(peer, new BaseRequestListener<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String success) {
                    // Only a response with stat 0 is used: the new type replaces the field that
                    // sendMessage checks and is stored, so the next open finds it locally.
                    // Long.valueOf needs a numeric peer id and throws NumberFormatException
                    // otherwise.
                    if (JSON.parseObject(success).getInteger("stat") == 0) {
                        userRelationType = JSON.parseObject(success).getJSONObject("content").getInteger("resultFlag");
                        DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(peer), userRelationType));
                    }
                }

                @Override
                public void onError(int errorNo, String strMsg) {
                }
            });
        }


        //显示消息
        adapter = new ChatAdapter(mContext, R.layout.item_chat_message, messageList, isActivity);
        mMessageListView.setAdapter(adapter);
        // With TRANSCRIPT_MODE_NORMAL, the list scrolls to the bottom on data changes only when
        // the last row is already visible.
        mMessageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mMessageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated by onScroll, and read when scrolling stops to tell whether the top row is
            // showing.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with row 0 visible, another page is requested with the
                // oldest loaded message as its anchor; with no rows yet, the anchor is null, the
                // same as the first load.
                if (scrollState == SCROLL_STATE_IDLE
                        && firstItem == 0) {

                    TIMMessage message = null;

                    if (messageList.size() > 0) {
                        message = messageList.get(0).getMessage();
                    }

                    getMessage(message);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        getMessage(null);

        //发送按钮点击事件
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        // Marks the conversation read both in the IM SDK and in the local database, which keeps
        // its own read state per peer.
        mConversation.setReadMessage();
        DBManager.getInstance().setReadMessageByPeer(peer);
    }

    /**
     * 获取消息
     *
     * @param message 最后一条消息
     */
    private void getMessage(TIMMessage message) {
        //获取此会话的消息
        mConversation.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {//回调接口
            @Override
            public void onError(int code, String desc) {//获取消息失败
                L.e("get message error" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {//获取消息成功
                // Each page of up to LAST_MESSAGE_NUM messages is prepended by showMessages; a
                // failure is only logged and leaves the list as it was.
                showMessages(msgs);
            }
        });
    }

    /**
     * 发送输入框中的文本
     */
    private void sendMessage() {

        // The whole send is skipped when ComomUtils.isFastClick(500) returns true; both the
        // keyboard send action and the send button pass through here.
        if (!ComomUtils.isFastClick(500)) {
            //获得发送的文本
            String text = mInputText.getText().toString().trim();
            //发送的文本不能为空
            if (TextUtils.isEmpty(text)) {
                return;
            }

            // Relation types 4 and 5 stop the send with a toast, and the typed text stays in the
            // input.
            if (userRelationType == 4) {
                com.ws.base.utils.T.showShort(mContext, "您已拉黑对方");
                return;
            }

            if (userRelationType == 5) {
                com.ws.base.utils.T.showShort(mContext, "您已被对方拉黑");
                return;
            }

            //构造消息
            final TIMMessage message = IMChatMsgModel.createMessage(text, userRelationType);

            // The message is built from the trimmed text and userRelationType, so "  hi " goes out
            // as "hi".
            sendMessage(message);
        }
    }

    /**
     * Appends the row right after handing the message to the SDK, without waiting for a callback.
     * Both callbacks only refresh the list and clear the input, so the input is emptied whether or
     * not the send succeeds. Only success writes a conversation record to the local database.
     */
    private void sendMessage(final TIMMessage message) {
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {//发送消息失败
                showMessage(null);//刷新列表
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功

                showMessage(null);//刷新列表
                DBManager.getInstance().saveConversation(new IMChatMsgModel(message));
            }
        });
        showMessage(message);//添加消息
    }

    /**
     * With null, only refreshes the list and clears the input; the send callbacks use this path.
     * Otherwise it wraps the message in a TextChatRow and, if the row has content, gives it the
     * previous last row's message for the time check (null for the first row), appends it and
     * scrolls to the new bottom row. Rows without content are dropped.
     */
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
            mInputText.setText(null);
        } else {
            ChatRow mMessage = new TextChatRow(message);
            if (mMessage != null && mMessage.hasContent()) {
                if (messageList.size() == 0)
                    mMessage.setHasTime(null);
                else mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                messageList.add(mMessage);
                adapter.notifyDataSetChanged();
                mMessageListView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    /**
     * Prepends a page of history. Each kept message is inserted at index 0, which reverses the
     * batch: for [m3, m2, m1] the rows become m1, m2, m3, above the old rows. Each message's time
     * check uses the next batch element, the row that lands just above it, and the last element
     * gets no check. Deleted or contentless messages are skipped and not counted.
     */
    public void showMessages(List<TIMMessage> messages) {
        int newMsgNum = 0;
        for (int i = 0; i < messages.size(); i++) {
            ChatRow mMessage = new TextChatRow(messages.get(i));
            if (mMessage != null && messages.get(i).status() != TIMMessageStatus.HasDeleted && mMessage.hasContent()) {
                newMsgNum++;
                if (i != messages.size() - 1) {
                    mMessage.setHasTime(messages.get(i + 1));
                    messageList.add(0, mMessage);
                } else
                    messageList.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        // Selecting position newMsgNum keeps the row that was on top before in view: after 20 new
        // rows, old row 0 sits at position 20.
        mMessageListView.setSelection(newMsgNum);
    }

    /**
     * Id of the last IMMessageEvent handled; only an immediate repeat of the same id is ignored.
     */
    private String lastMsgId = null;

    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageEvent event) {
        TIMMessage msg = event.getMessage();
        L.e("onEvent msg  chat= " + msg.getSender());

        if (TextUtils.isEmpty(lastMsgId) || !lastMsgId.equals(msg.getMsgId())) {
            lastMsgId = msg.getMsgId();

            L.e("onEvent chat msg = " + msg.getSender());
            L.e("onEvent chat msg peer = " + msg.getConversation().getPeer() + " : = " + mConversation.getPeer() + " : isSelf = " + msg.isSelf());

            // A message from another conversation, differing in peer or in type, is dropped after
            // lastMsgId has already been updated.
            if (msg != null && !(msg.getConversation().getPeer().equals(mConversation.getPeer()) && msg
                    .getConversation().getType() == mConversation.getType())) {
                return;
            }
            L.e("onEvent chat msg1 = " + msg.getSender());

            showMessage(msg);//添加消息
            // Messages shown while this chat is open are marked read at once, in both the SDK and
            // the local database.
            mConversation.setReadMessage();
            DBManager.getInstance().setReadMessageByPeer(peer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlackUserEvent event) {
        // Closes the host only when it is an Activity and the blocked user is this chat's peer; in
        // other hosts the event does nothing.
        if (mContext instanceof Activity && event.getUserId().equals(peer))
            ((Activity) mContext).finish();
    }

    public void setOnTitleBackClick(View.OnClickListener l) {
        // A null listener leaves the back button hidden.
        if (l != null) {
            mTitleBack.setVisibility(View.VISIBLE);
            mTitleBack.setOnClickListener(l);
        }
    }

    /**
     * Must be called when the host goes away; until then the bus holds this panel and keeps
     * delivering events to it.
     */
    public void stop() {
        HermesEventBus.getDefault().unregister(this);
    }
}
