/*
 * Shows a co-broadcast link panel with the linked player's name, a close button for either
 * participant, and a confirm strip for ending the link. The constructor shows the view, binds
 * widgets and fills data in that order, because initData writes to widgets that bindView looks up.
 * For the linked player, initData also starts a repeating heartbeat held in subscribe, which
 * onDestroy cancels. Confirming the close sends a server off request, and only its success leads
 * to sendLinkMessage notifying the other side.
 */
package com.ws.wuse.ui.live.module;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.ws.base.rxvolley.rx.Result;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.BdcastTogetherModel;
import com.ws.wuse.model.MessageModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveLinkPanel implements View.OnClickListener{

    public View mView;
    private BdcastTogetherModel bdcast;
    private TextView mNameTv;
    private TextView mTimeTv;
    private View mCloseBtn;
    private View mLinkCloseView;

    /**
     * Computed once per instance as getMaxLinkTime() times 60, so a value of 5 gives 300; initData
     * subtracts elapsed milliseconds divided by 1000 from it.
     */
    private final int MAX_TIME = WSApp.getInstance().getMaxLinkTime() * 60;

    /**
     * Holds the heartbeat interval; it stays null unless the current user is the linked player.
     */
    private Subscription subscribe;


    public LiveLinkPanel(View view, BdcastTogetherModel model) {
        mView = view;
        bdcast = model;
        init();
    }

    private void init(){
        mView.setVisibility(View.VISIBLE);
        bindView(mView);
        initData();
    }

    /**
     * The confirm strip ll_close starts hidden: btn_link_close reveals it, btn_cancel hides it
     * again, and btn_close_link ends the link, all routed through onClick.
     */
    public void bindView(View view){
        mNameTv = (TextView)view.findViewById(R.id.tv_link_name);
        mTimeTv = (TextView)view.findViewById(R.id.tv_link_time);

        mLinkCloseView = view.findViewById(R.id.ll_close);
        mLinkCloseView.setVisibility(View.GONE);
        mCloseBtn = view.findViewById(R.id.btn_link_close);
        mCloseBtn.setOnClickListener(this);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_close_link).setOnClickListener(this);
    }

    public void initData(){

        if (bdcast != null) {
            // The close button is offered to both the host and the linked player, and hidden from
            // everyone else.
            boolean isShow = (UserInfoCache.getInstance().getUserId() == bdcast.getBdCastUserId())
                    || UserInfoCache.getInstance().getUserId() == bdcast.getPlayerUserId();
            mCloseBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
            String nickName = bdcast.getPlayerNickName();
            // Names longer than four characters are cut to the first four plus an ellipsis, so
            // "abcdefg" shows as "abcd...".
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 4) {
                nickName = nickName.substring(0, 4)  + "...";
            }
            // A null or empty nickname falls back to the player's numeric user id as text.
            if(TextUtils.isEmpty(nickName)){
                nickName = bdcast.getPlayerUserId() + "";
            }
            mNameTv.setText(nickName);

            long how_long = bdcast.getHowLongStart();
            // Seconds left on the link: with MAX_TIME 300 and 120000 ms elapsed, 300 - 120 = 180.
            int time = (int) (MAX_TIME - (how_long / 1000));
        }

        // Only the linked player keeps the link alive with a heartbeat every 30 seconds
        if (bdcast != null && UserInfoCache.getInstance().getUserId() == bdcast.getPlayerUserId()) {
            // Cancels any earlier heartbeat first, so calling initData again does not stack two
            // intervals.
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            subscribe = null;
            // The first tick comes after 30 seconds; map only builds the heartbeat Observable for
            // each tick, and it is not subscribed until the Action1 below runs on the main thread.
            subscribe = Observable.interval(30, 30, TimeUnit.SECONDS)
                    .map(new Func1<Long, Observable<Result>>() {

                        @Override
                        public Observable<Result> call(Long aLong) {
                            return HttpApi.getInstance().bdcastHeartBeat(bdcast.getChannelId());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Observable<Result>>() {

                        @Override
                        public void call(Observable<Result> stringObservable) {
                            // Subscribes to this tick's heartbeat; the result message is extracted
                            // and dropped, and the empty onError means a failed beat leaves the
                            // interval running.
                            stringObservable
                                    .map(new Func1<Result, String>() {
                                        @Override
                                        public String call(Result s) {
                                            return s.getMessage();
                                        }
                                    })
                                    .subscribe(new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(String s) {

                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Returns the model given to the constructor, which may be null.
     */
    public BdcastTogetherModel getBdcastTogether(){
        return bdcast;
    }

    /**
     * Requires bindView to have run, which the constructor guarantees, since mNameTv is set there.
     */
    public void setOnLinkUserClickListener(View.OnClickListener listener){
        mNameTv.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_link_close) {
            mLinkCloseView.setVisibility(View.VISIBLE);
        }else if (v.getId() == R.id.btn_cancel) {
            mLinkCloseView.setVisibility(View.GONE);
        }else if (v.getId() == R.id.btn_close_link) {
            // Taps reported as fast by isFastClick(1000L) are dropped, so a double tap sends only
            // one off request.
            if (ComomUtils.isFastClick(1000L)) {
                return;
            }
            bdcastTogetherOff();
        }
    }

    /**
     * Without a model the panel is just hidden; otherwise the channel, room, host id and player id
     * are sent, the ids converted to strings.
     */
    private void bdcastTogetherOff(){
        if (bdcast == null) {
            mView.setVisibility(View.GONE);
            return;
        }
        HttpApi.getInstance().
                bdcastTogetherOff(bdcast.getChannelId(),
                        bdcast.getRoomId(),
                        "" + bdcast.getBdCastUserId(),
                        "" + bdcast.getPlayerUserId(),
                        new BaseRequestListener<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String result) {
                                // The other side is notified only after the server accepts the off
                                // request. On error, nothing is sent and the host is told.
                                sendLinkMessage("DenialOnWheat");
                            }

                            @Override
                            public void onError(int error_no, String s) {
                                // Shows the server's error text as a short toast.
                                T.showShort(mView.getContext(), s);
                            }
                        });
    }

    /**
     * Requires bdcast to be non-null. The broadcaster tells the player by a C2C IM message, while
     * the player posts a LiveLinkEvent to itself through HermesEventBus. A failed send is told.
     */
    private void sendLinkMessage(String data){
        if (UserInfoCache.getInstance().getUserId() != bdcast.getPlayerUserId()) {
            // The message is addressed to the player's id as text and carries the given data
            // string.
            TIMMessage msg = MessageModel.createMessage(bdcast.getPlayerUserId() + "", null, data);
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, bdcast.getPlayerUserId() + "");
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    T.showShort(mView.getContext(), s);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            });
        }else {
            // Event type 2 carries the player's own id as text.
            HermesEventBus.getDefault().post(new LiveLinkEvent(2, bdcast.getPlayerUserId() + ""));
        }
    }

    /**
     * One-off heartbeat through the callback API; it returns at once unless a model exists and the
     * current user is its player, and only logs a successful result.
     */
    private void bdcastHeartBeat(){
        if (bdcast == null || bdcast.getPlayerUserId() != UserInfoCache.getInstance().getUserId()) {
            return;
        }
        HttpApi.getInstance().bdcastHeartBeat(bdcast.getChannelId(), new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                L.e("bdcastHeartBeat  result = "+result);
            }

            @Override
            public void onError(int error_no, String msg) {

            }
        });
    }

    /**
     * Hides the panel and stops the heartbeat; the confirm strip state and click listeners are
     * left as they are.
     */
    public void onDestroy(){
        mView.setVisibility(View.GONE);

        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
