/*
 * Shows a link request from another user, with their avatar, name and grade taken from the
 * MessageModel passed to getInstance, and lets the receiver close, refuse or accept it. Refusing
 * and accepting send a C2C IM message to the requester with the extension DenialOnWheat or
 * ResureOnWheat. Closing, or a type 2 LiveLinkEvent from that same requester, calls the unLock
 * HTTP API instead. The dialog registers on HermesEventBus in initData, unregisters in onDestroy,
 * and posts a type 4 LiveLinkEvent with the requester's id when dismissed through
 * dismissAllowingStateLoss.
 */
package com.ws.wuse.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.ws.base.utils.L;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.MessageModel;
import com.ws.wuse.utils.RxCountDown;
import com.ws.wuse.widget.dialog.bottomdialog.BaseDialog;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 连麦 弹窗
 */

public class LinkAuditDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mHeaderIv;
    private TextView mNameTv;
    private TextView mWaitTimeTv;
    private GradeView mClassGv;
    /**
     * Handle of the 20-step countdown started in initData; onDestroy unsubscribes it only if it is
     * still active.
     */
    private Subscription mSubscribe;
    private MessageModel msg;
    private ChannelModel model;
    /**
     * Id of the request's sender; it stays null when the arguments held no message, and then
     * sendLinkMessage sends nothing.
     */
    private String userId;

    private boolean isShowing = false;

    /**
     * 获取实例
     */
    public static LinkAuditDialog getInstance(TIMMessage message, ChannelModel model) {
        LinkAuditDialog dialog = new LinkAuditDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg", new MessageModel(message));
        bundle.putParcelable("model", model);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_link_audit;
    }

    @Override
    public void bindView(View v) {
        mHeaderIv = (ImageView) v.findViewById(R.id.iv_header);
        mNameTv = (TextView) v.findViewById(R.id.tv_name);
        mWaitTimeTv = (TextView) v.findViewById(R.id.tv_wait_time);
        mClassGv = (GradeView) v.findViewById(R.id.tv_class);
        v.findViewById(R.id.btn_close).setOnClickListener(this);
        v.findViewById(R.id.btn_refused).setOnClickListener(this);
        v.findViewById(R.id.btn_agreed).setOnClickListener(this);
    }

    /**
     * Returns the request sender's id, or null before initData runs or when no message was passed.
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public void initData() {
        // Registers before the views are filled so a type 2 cancel from the requester can reach
        // onEvent; onDestroy undoes the registration.
        HermesEventBus.getDefault().register(this);
        msg = (MessageModel) getArguments().getParcelable("msg");
        model = (ChannelModel) getArguments().getParcelable("model");
        // Without a message the views stay empty, userId stays null and no countdown starts, yet
        // initData still completes.
        if (msg != null) {
            userId = msg.getSendUserId();
            Glide.with(getContext()).load(msg.getSendUserHeadUrl()).bitmapTransform(new CropCircleTransformation(getContext())).error(R.drawable.ic_comom_default_head).into(mHeaderIv);
            mNameTv.setText(msg.getSendUserName());
            mClassGv.setGrade(msg.getSendUserClass());
            mSubscribe = RxCountDown.countdown(20)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {

                        }
                    })
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer time) {

                        }
                    });
        }
        isShowing = true;
    }

    @Override
    public int getAnimations() {
        return -1;
    }

    @Override
    public int getWidth() {
        // Divides before multiplying, so the width is cut to whole 75ths of the screen: a 1080 px
        // screen gives 1080 / 75 = 14, then 14 * 43 = 602 px.
        return ScreenUtils.getScreenWidth(getContext()) / 75 * 43;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View view) {
        // Close frees the link through unLock without messaging the requester, while refuse and
        // accept only send the IM reply; none of these branches dismisses the dialog itself.
        if (view.getId() == R.id.btn_close) {
            //关闭
            unLock();
        } else if (view.getId() == R.id.btn_refused) {
            //拒绝
            sendLinkMessage("DenialOnWheat");
        } else if (view.getId() == R.id.btn_agreed) {
            //接受
            sendLinkMessage("ResureOnWheat");
        }
    }

    /**
     * 发送 IM 连麦申请同意或拒绝信息
     */
    private void sendLinkMessage(final String ext) {
        // The reply goes to the sender in a one-to-one (C2C) conversation; an empty or null userId
        // sends nothing.
        if (!TextUtils.isEmpty(userId)) {
            final TIMMessage message = MessageModel.createMessage(userId, null, ext);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                }
            });
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Every dismissal through this method announces the sender id with a type 4 event,
        // whichever button led to it; the id is null if no message was passed.
        HermesEventBus.getDefault().post(new LiveLinkEvent(4, userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveLinkEvent event) {
        // The sender is the event's user id unless the event carries an IM message, whose sender
        // then takes its place; only a type 2 event from this dialog's own sender shows the toast
        // and unlocks, so events about other requesters are ignored.
        String sender = event.getUserId();
        if (event.getMessage() != null) {
            sender = event.getMessage().getSender();
        }
        L.e("LiveLinkEvent sender = " + sender);
        if (event.getType() == 2 && !TextUtils.isEmpty(sender) && sender.equals(userId)) {
            T.showLong(getContext(), "对方已取消连麦");
            unLock();
        }
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    private void unLock() {
        // Needs model from the arguments, because model.getChannelId() is called without a null
        // check; the owner id is turned into a String by concatenating it with "", and the sender
        // id goes in as the third argument.
        HttpApi.getInstance().unLock(model.getChannelId(), model.getUserId() + "", userId, new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HermesEventBus.getDefault().unregister(this);
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
