/*
 * Drives the requesting side of a link with the channel's user as a small state machine held in
 * mLinkState. checkLink asks the bdcastTogetherCheck HTTP API whether linking is possible and then
 * either shows a prompt, shows a tip, or sends RequestOnWheat over C2C IM. changeLinkState maps
 * the state onto visible views, button text and a wait countdown. Cancelling sends
 * RequestOffWheat, and LiveLinkEvents addressed to the current user report approval or denial
 * through bdcastTogetherOn, trigger a recheck, or close the dialog. The state and the remaining
 * wait time live in fields, so reopening the same instance while waiting resumes the countdown.
 */
package com.ws.wuse.ui.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.MessageModel;
import com.ws.wuse.utils.RxCountDown;
import com.ws.wuse.widget.dialog.bottomdialog.BaseDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 连麦弹框
 */

public class LinkVideoDialog extends BaseDialog implements View.OnClickListener {

    private final int TYPE_NOLINK = 1;               //未连麦
    private final int TYPE_UNLINK = 2;              //未连接（被拒绝连麦）
    private final int TYPE_LINKING = 3;              //连接中
    private final int TYPE_RELINK = 4;                 //重新连麦
    private final int TYPE_LINKED = 5;                 //已连接

    private final int MAX_WAIT_TIME = 20;              //等待超时时间
    private final int ANTION_COUNT_TIME = 4096;

    /**
     * Current step of the link flow; changeLinkState reads it to choose the views, and it survives
     * a dismissal so initData can tell a pending request from a fresh open.
     */
    private int mLinkState = TYPE_NOLINK;

    private TextView mPromptTv;
    private Button mLinkBtn;
    private ProgressBar mLoadPb;
    private TextView mLinkTipTopTv;
    private TextView mLinkTipBottomTv;
    private TextView mLinkWaitTimeTv;
    private View mLinkWaitView;
    private ChannelModel model;
    private Subscription mSubscribe;

    /**
     * Seconds left in the wait, shown as "Ns". Each countdown tick updates it, and TYPE_UNLINK and
     * TYPE_RELINK reset it to MAX_WAIT_TIME, so restarting a TYPE_LINKING countdown resumes from
     * where it stopped rather than from 20.
     */
    private int mCurrentWaitTime = MAX_WAIT_TIME;

    /**
     * 获取实例
     */
    public static LinkVideoDialog getInstance(ChannelModel model) {
        LinkVideoDialog dialog = new LinkVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_link_video;
    }

    @Override
    public void bindView(View v) {
        mPromptTv = (TextView) v.findViewById(R.id.tv_prompt);
        mLinkWaitTimeTv = (TextView) v.findViewById(R.id.tv_link_wait_time);
        mLinkTipTopTv = (TextView) v.findViewById(R.id.tv_link_tip_top);
        mLinkTipBottomTv = (TextView) v.findViewById(R.id.tv_link_tip_bottom);
        mLinkWaitView = v.findViewById(R.id.ll_link_wait);
        mLinkBtn = (Button) v.findViewById(R.id.btn_link);

        mLoadPb = (ProgressBar) v.findViewById(R.id.pb_load);

        mLinkBtn.setOnClickListener(this);

        // The guard avoids registering twice when this instance binds its view again;
        // dismissAllowingStateLoss is where it unregisters.
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        model = (ChannelModel) getArguments().getParcelable("model");
        // A pending request keeps its state and only refreshes the views, which restarts the
        // countdown from mCurrentWaitTime; any other state is reset to TYPE_NOLINK and checked
        // again with the server.
        if (mLinkState == TYPE_LINKING) {
            changeLinkState();
        } else {
            mLinkState = TYPE_NOLINK;
            checkLink();//检查连麦，可以连麦获取连麦提示词
        }
        isShow = true;
    }


    private void checkLink() {
        if (model != null) {
            HttpApi.getInstance().bdcastTogetherCheck(model.getChannelId(), model.getRoomId() + "", model.getUserId() + "", new BaseRequestListener<String>() {
                @Override
                public void onStart() {
                    mLoadPb.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String result) {
                    L.e("LiveLinkEvent bdcastTogetherCheck result  = " + result);
                    // With stat 0 the result is read from content.bdcastTogetherCheck (resultCode
                    // and resultWords), and a resultCode other than 1 leaves the state unchanged;
                    // any non-zero stat shows the server's message as the prompt.
                    if (JSON.parseObject(result).getIntValue("stat") == 0) {
                        int resultCode = JSON.parseObject(result).getJSONObject("content").getJSONObject("bdcastTogetherCheck").getIntValue("resultCode");
                        String resultWords = JSON.parseObject(result).getJSONObject("content").getJSONObject("bdcastTogetherCheck").getString("resultWords");
                        if (resultCode == 1) {
                            // Trace: a fresh open is TYPE_NOLINK, so resultCode 1 only moves to
                            // TYPE_UNLINK and shows the tip and the link button. Pressing the
                            // button checks again from TYPE_UNLINK, and this time resultCode 1
                            // moves to TYPE_LINKING and sends the request.
                            if (mLinkState == TYPE_RELINK || mLinkState == TYPE_UNLINK) {
                                mLinkState = TYPE_LINKING;
                                //1：可以连麦时连麦
                                sendLinkMessage("RequestOnWheat");
                            } else {
                                mLinkState = TYPE_UNLINK;
                                setLinkTipBottomTv(resultWords);
                            }
                        }
                    } else {
                        mLinkState = TYPE_NOLINK;
                        setPromptTv(JSON.parseObject(result).getString("message"));//是否可连麦时的提示信息
                    }
                }

                @Override
                public void onError(int errorNo, String strMsg) {
                    L.e("bdcastTogetherCheck errorNo  = " + errorNo + ": strMsg  = " + strMsg);
                    mLinkState = TYPE_NOLINK;
                    setPromptTv(strMsg);//是否可连麦时的提示信息
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the spinner and applies whichever state onSuccess or onError chose.
                    // For TYPE_LINKING this starts the wait countdown before the IM send
                    // completes, and the send callback refreshes it once more.
                    mLoadPb.setVisibility(View.GONE);
                    changeLinkState();
                }
            });
        }
    }

    private void changeLinkState() {
        // The prompt shows only in TYPE_NOLINK, which is also the only state that hides the
        // button; the bottom tip shows only in TYPE_UNLINK, the top tip only in TYPE_RELINK and
        // the wait timer only in TYPE_LINKING.
        mPromptTv.setVisibility(mLinkState == TYPE_NOLINK ? View.VISIBLE : View.GONE);
        mLinkBtn.setVisibility(mLinkState == TYPE_NOLINK ? View.GONE : View.VISIBLE);
        mLinkTipBottomTv.setVisibility(mLinkState == TYPE_UNLINK ? View.VISIBLE : View.GONE);
        mLinkTipTopTv.setVisibility(mLinkState == TYPE_RELINK ? View.VISIBLE : View.GONE);
        mLinkWaitView.setVisibility(mLinkState == TYPE_LINKING ? View.VISIBLE : View.GONE);
        switch (mLinkState) {
            case TYPE_UNLINK:
                mCurrentWaitTime = MAX_WAIT_TIME;
                if (mSubscribe != null) {
                    mSubscribe.unsubscribe();
                }
                mLinkBtn.setText("我要连麦");
                break;
            case TYPE_LINKING:
                // Any earlier countdown is cancelled first, because this method runs again from
                // initData and from the send callback; without this, two timers would write the
                // same text.
                if (mSubscribe != null) {
                    mSubscribe.unsubscribe();
                }
                mSubscribe = null;
                mSubscribe = RxCountDown.countdown(mCurrentWaitTime)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                L.e("开始计时");

                            }
                        })
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                L.e("计时完成");
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer time) {
                                // A tick of zero or below ends the wait. If the dialog is shown,
                                // it switches to TYPE_RELINK with the second top tip; otherwise it
                                // only shows a toast through the application context. In that case
                                // mLinkState stays TYPE_LINKING and mCurrentWaitTime keeps the
                                // last value above zero, so reopening this instance restarts a
                                // short countdown.
                                if (time <= 0) {
                                    if (isShow) {
                                        mLinkState = TYPE_RELINK;
                                        changeLinkState();
                                        mLinkTipTopTv.setText(getResources().getString(R.string.text_link_tip_top2));
                                    } else {
                                        T.showLong(WSApp.getInstance().getApplicationContext(), WSApp.getInstance().getApplicationContext().getResources().getString(R.string.text_link_tip_top2));
                                    }

                                } else {
                                    mCurrentWaitTime = time;
                                    mLinkWaitTimeTv.setText(mCurrentWaitTime + "s");
                                    L.e("当前计时：" + time);
                                }
                            }
                        });
                mLinkBtn.setText("取消连麦");
                break;
            case TYPE_RELINK:
                mLinkBtn.setText("重新连麦");
                // The next request waits the full time again: a cancel with 7 s left still starts
                // the next TYPE_LINKING countdown at 20.
                mCurrentWaitTime = MAX_WAIT_TIME;
                if (mSubscribe != null) {
                    mSubscribe.unsubscribe();
                }
                break;
        }
    }

    private void setPromptTv(String text) {
        // An empty or null text clears the prompt.
        if (TextUtils.isEmpty(text)) {
            mPromptTv.setText("");
        } else {
            int start = text.indexOf("[");
            int end = text.indexOf("]");
            SpannableStringBuilder msp = new SpannableStringBuilder(text.replace("[", "").replace("]", ""));

            if (start >= 0 && end > 0) {
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#b067ee")), start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Text between [ and ] is coloured #b067ee by turning the brackets into an HTML font
            // tag, so "Wait [3] min" becomes "Wait <font color='#b067ee'>3</font> min".
            // String.replace swaps every bracket on the first pass, so the later rounds change
            // nothing.
            for (int i = 0; i < text.length(); i++) {
                if (text.indexOf("[") >= 0) {
                    text = text.replace("[", "<font color='#b067ee'>").replace("]", "</font>");
                }
            }
            mPromptTv.setText(Html.fromHtml(text));
        }
    }

    public void setLinkTipBottomTv(String text) {
        if (!TextUtils.isEmpty(text)) {
            int start = text.indexOf("[");
            int end = text.indexOf("]");
            try {
                // The number inside the last bracket pair is stored as the app's maximum link
                // time, so "up to [300] s" stores 300. Text with no brackets (substring(0, -1)) or
                // with a non-number there throws, the exception is swallowed, and the text is
                // still shown.
                String time = text.substring(text.lastIndexOf("[") + 1, text.lastIndexOf("]"));
                WSApp.getInstance().setMaxLinkTime(Integer.valueOf(time));
            } catch (Exception e) {

            }

            // Same bracket-to-font-tag colouring as setPromptTv.
            for (int i = 0; i < text.length(); i++) {
                if (text.indexOf("[") >= 0) {
                    text = text.replace("[", "<font color='#b067ee'>").replace("]", "</font>");
                }
            }
            SpannableStringBuilder msp = new SpannableStringBuilder(text.replace("[", "").replace("]", ""));

            if (start >= 0 && end > 0) {
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#b067ee")), start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mLinkTipBottomTv.setText(Html.fromHtml(text));
        }
    }

    @Override
    public int getHeight() {
        // One third of the screen height, truncated; a 1920 px screen gives 640 px.
        return ScreenUtils.getScreenHeight(getContext()) / 3;
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // Clicks that ComomUtils.isFastClick(1000L) flags return before the state is touched.
        if (ComomUtils.isFastClick(1000L)) {
            return;
        }
        if (view.getId() == R.id.btn_link) {
            L.e("LiveLinkEvent mLinkState result  = " + mLinkState);
            // Cancelling sets TYPE_RELINK and the first top tip before the send finishes, and the
            // send callback then applies them. From TYPE_UNLINK or TYPE_RELINK the button checks
            // again, and only a resultCode of 1 sends a new request. In TYPE_NOLINK the button is
            // hidden.
            if (mLinkState == TYPE_LINKING) {
                //正在连麦中,取消连麦
                mLinkState = TYPE_RELINK;
                sendLinkMessage("RequestOffWheat");
                mLinkTipTopTv.setText(getResources().getString(R.string.text_link_tip_top1));
            } else if (mLinkState == TYPE_UNLINK || mLinkState == TYPE_RELINK) {
                //重新连麦
                checkLink();
            }
        }
    }

    /**
     * 发起连麦申请
     */
    public void sendLinkMessage(String ext) {
        // Both requests and cancels go to the channel's user id as a C2C message carrying ext;
        // this needs model, which initData reads.
        TIMMessage message = MessageModel.createMessage(model.getUserId() + "", null, ext);
        final boolean isCancel = "RequestOffWheat".equals(ext);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, model.getUserId() + "").sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                L.e("sendLinkMessage errorNo  = " + i + ": strMsg  = " + s);
                // The host did not receive the message, so go back to the state it still knows. A
                // cancel with no wait running (leaving the room unlinked) has nothing to restore.
                if (isCancel && (mSubscribe == null || mSubscribe.isUnsubscribed())) {
                    return;
                }
                // A failed request, as opposed to a cancel, lands in TYPE_RELINK so the button
                // offers another try.
                mLinkState = isCancel ? TYPE_LINKING : TYPE_RELINK;
                changeLinkState();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Callers set mLinkState before sending, so success only applies that state to the
                // views; for TYPE_LINKING this restarts the countdown from the remaining time.
                changeLinkState();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveLinkEvent event) {
        // The target user comes from the event, or from the receiver of its IM message when one is
        // attached; events for anyone other than the current user are ignored.
        String userId = event.getUserId();
        if (event.getMessage() != null) {
            userId = new MessageModel(event.getMessage()).getReceiveUserId();
        }

        L.e(" event = " + event.getType() + ": userid = " + userId + " myuserId = " + UserInfoCache.getInstance().getStrUserId());
        if (UserInfoCache.getInstance().getStrUserId().equals(userId)) {
            // Type 3 reports to the server with -1 and type 4 with 1. Type 7 stops the wait and
            // checks again from the current state, so from TYPE_LINKING a resultCode of 1 lands in
            // TYPE_UNLINK, because only TYPE_RELINK and TYPE_UNLINK send a request. Type 5 closes
            // the dialog.
            if (event.getType() == 3) {
                //连麦申请通过
                L.e("LiveLinkEvent TYPE_LINK_ON_RESURE text = " + event.getUserId());
                bdcastTogetherOn(-1);
            } else if (event.getType() == 4) {
                //被拒绝连麦申请
                L.e("LiveLinkEvent TYPE_LINK_ON_DENIAL text = " + event.getUserId());
                bdcastTogetherOn(1);

            } else if (event.getType() == 7) {
                if (mSubscribe != null) {
                    mSubscribe.unsubscribe();
                }
                checkLink();
            } else if (event.getType() == 5) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Sends the channel, room, owner and current user ids with isResure; the follow-up is in
     * onFinish rather than onSuccess.
     */
    private void bdcastTogetherOn(final int isResure) {
        HttpApi.getInstance().bdcastTogetherOn(model.getChannelId(), model.getRoomId() + "", model.getUserId() + "", UserInfoCache.getInstance().getStrUserId(), isResure,
                new BaseRequestListener<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        L.e("LiveLinkEvent bdcastTogetherOn result = " + result);

                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // A positive isResure leaves a shown dialog in TYPE_RELINK with the denial
                        // tip. A dialog that is not shown stays in TYPE_NOLINK, shows a toast and
                        // dismisses.
                        if (isResure > 0) {
                            mLinkState = TYPE_NOLINK;
                            if (isShow) {
                                mLinkState = TYPE_RELINK;
                                changeLinkState();
                                mLinkTipTopTv.setText(getResources().getString(R.string.text_link_tip_top));
                            } else {
                                T.showLong(WSApp.getInstance().getApplicationContext(), WSApp.getInstance().getApplicationContext().getResources().getString(R.string.text_link_tip_top));
                                dismissAllowingStateLoss();
                            }

                        } else {
                            // The role-change event is posted before the type 5 LiveLinkEvent and
                            // before the dismiss, which unregisters this dialog from the bus.
                            HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_CHANGE_AUTH_ROLE, true, UserInfoCache.getInstance().getStrUserId()));
                            HermesEventBus.getDefault().post(new LiveLinkEvent(5, UserInfoCache.getInstance().getStrUserId()));
                            dismissAllowingStateLoss();

                        }
                    }
                });
    }

    /**
     * True from initData until onDestroy; the timeout and denial handling check it to choose
     * between updating this dialog's views and showing a toast through the application context.
     */
    private boolean isShow = false;

    @Override
    public void dismissAllowingStateLoss() {
        // After this the instance gets no more LiveLinkEvents and its timer stops, while
        // mLinkState and mCurrentWaitTime keep their values for a later reopen.
        super.dismissAllowingStateLoss();
        HermesEventBus.getDefault().unregister(this);
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        L.e("LinkVideoDialog dismiss");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        L.e("LinkVideoDialog dismiss");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.e("LinkVideoDialog onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("LinkVideoDialog onDestroy");
        // From here on, a timeout or a denial no longer touches this dialog's views.
        isShow = false;
    }
}
