/*
 * Shows a small bottom-right panel during a joint broadcast described by the BdcastTogetherModel
 * passed through getInstance's arguments, with the partner's nickname and a countdown of the time
 * left out of 600 seconds. initData works out the remaining time, may ask the player to switch
 * into the broadcaster role, and starts an RxCountDown subscription whose zero tick ends the
 * session. Ending goes through bdcastTogetherOff: a server request first, then on success either
 * an IM custom message to the player or a local LiveLinkEvent. The countdown subscription is
 * released in onDestroy.
 */
package com.ws.wuse.ui.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.ws.base.utils.DateUtils;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.BdcastTogetherModel;
import com.ws.wuse.utils.RxCountDown;
import com.ws.wuse.widget.dialog.bottomdialog.BaseDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 直播连麦
 */

public class LiveLinkDialog extends BaseDialog implements View.OnClickListener {

    private TextView mNameTv;
    private TextView mTimeTv;
    private View mLinkCloseView;
    private BdcastTogetherModel bdcast;
    private View mCloseBtn;
    /**
     * Session length in seconds; the countdown starts from this value minus the time already
     * elapsed.
     */
    private final int MAX_TIME = 600;
    private Subscription subscribe;

    public static LiveLinkDialog getInstance(BdcastTogetherModel model) {
        LiveLinkDialog dialog = new LiveLinkDialog();
        Bundle bundle = new Bundle();
        // Stored under the "bdcast" key, which initData reads back.
        bundle.putParcelable("bdcast", model);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_live_link;
    }

    @Override
    public void bindView(View v) {
        mNameTv = v.findViewById(R.id.tv_name);
        mTimeTv = v.findViewById(R.id.tv_time);
        mLinkCloseView = v.findViewById(R.id.ll_close);
        mCloseBtn = v.findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(this);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_close_link).setOnClickListener(this);
    }

    @Override
    public void initData() {
        int time = MAX_TIME;
        bdcast = getArguments().getParcelable("bdcast");
        if (bdcast != null) {
            // Only the session's broadcaster or its player sees the close button; other viewers
            // get the panel without it.
            boolean b = UserInfoCache.getInstance().getUserId() == bdcast.getBdCastUserId() || UserInfoCache.getInstance().getUserId() == bdcast.getPlayerUserId();
            mCloseBtn.setVisibility(b ? View.VISIBLE : View.GONE);
            mNameTv.setText(bdcast.getPlayerNickName());
            // getHowLongStart is in milliseconds: for example, 150000 ms elapsed gives 600 - 150 =
            // 450 seconds left.
            time -= bdcast.getHowLongStart() / 1000;
        }

        // A session that has already expired (700000 ms elapsed gives -100) is closed at once and
        // no countdown starts; with no model, time stays at 600.
        if (time <= 0) {
            bdcastTogetherOff();
            return;
        }

        //加入连麦频道后开启视频
        if (bdcast != null && bdcast.getBdCastUserStatus() > 0 && time < MAX_TIME && UserInfoCache.getInstance().getUserId() == bdcast.getPlayerUserId()) {
            //切换角色为主播
            HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_CHANGE_AUTH_ROLE, true, UserInfoCache.getInstance().getStrUserId()));
        }

        // Each emitted Integer is the number of seconds remaining; the subscription is kept so
        // that onDestroy can stop it.
        subscribe = RxCountDown.countdown(time)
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
                        // A zero tick ends the session through the same path as the confirm
                        // button, and the label is still updated to zero afterwards.
                        if (time == 0) {
                            //主动关闭
                            bdcastTogetherOff();
                        }
                        // Seconds are turned into milliseconds for formateTime, with "00:00" as
                        // its pattern argument.
                        mTimeTv.setText(DateUtils.formateTime(time * 1000, "00:00"));
                        L.e("当前计时：" + time);
                    }
                });
    }


    @Override
    public int getWidth() {
        // Width and height add the small-area margin to the small-area size, so the window covers
        // the margin as well as the panel.
        return (int) (getResources().getDimension(R.dimen.small_area_width) + getResources().getDimension(R.dimen.small_area_margin_right));
    }

    @Override
    public int getHeight() {
        return (int) (getResources().getDimension(R.dimen.small_area_height) + getResources().getDimension(R.dimen.small_area_margin_bottom));
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.RIGHT;
    }

    @Override
    public int getAnimations() {
        return -1;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean isKeyBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // btn_close only reveals the ll_close confirmation panel; btn_cancel hides it again, and
        // btn_close_link actually ends the session.
        if (view.getId() == R.id.btn_close) {
            mLinkCloseView.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.btn_cancel) {
            mLinkCloseView.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_close_link) {
            bdcastTogetherOff();
        }
    }

    /**
     * 关闭连麦
     */
    private void bdcastTogetherOff() {
        // Without a model there is nothing to report to the server, so the dialog just closes.
        if (bdcast == null) {
            dismissAllowingStateLoss();
            return;
        }
        // User ids are sent as strings. The message is sent only after the server confirms; on
        // error the user is told and the close option is shown again. The dialog is not dismissed here.
        HttpApi.getInstance().bdcastTogetherOff(bdcast.getChannelId(), bdcast.getRoomId(), bdcast.getBdCastUserId() + "", bdcast.getPlayerUserId() + "", new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Passes the fixed text "RequestOffWheat" on as the link-ending signal.
                sendLinkMessage("RequestOffWheat");
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Showing ll_close again lets the user retry, and the getActivity check avoids a
                // toast once the dialog is detached.
                L.e("关闭连麦失败：" + errorNo + " " + strMsg);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
                    mLinkCloseView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void sendLinkMessage(String msg) {
        // Compares the string user id with the player's id: anyone other than the player (for
        // example the broadcaster) messages the player over IM, while the player posts a
        // LiveLinkEvent with action 2 locally instead of messaging itself.
        if (!UserInfoCache.getInstance().getStrUserId().equals(bdcast.getPlayerUserId() + "")) {
            TIMMessage timMessage = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            // The text is encoded with the platform default charset and carried in the custom
            // element's ext field.
            elem.setExt(msg.getBytes());
            timMessage.addElement(elem);

            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, bdcast.getPlayerUserId() + "");
            conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    L.e("连麦消息发送失败：" + i + " " + s);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                }
            });
        } else {
            HermesEventBus.getDefault().post(new LiveLinkEvent(2, bdcast.getPlayerUserId() + ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops further ticks, so onNext no longer touches views or calls
        // bdcastTogetherOff after the dialog is destroyed.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
