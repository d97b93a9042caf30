/*
 * Handles each chat message passed to the live room panel. For a lucky-money message it sets the
 * panel's cash count first. A new continuous message is then saved once per step of an RxJava
 * interval that ticks every 500 ms, delivered to the main thread. Any other message is saved once
 * straight away. Each continuous run replaces the panel's subscribe1.
 */
package com.ws.wuse.ui.live.module;

import com.ws.base.utils.L;
import com.ws.wuse.model.LiveChatMsgModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class LiveRoomPanelRedbagAction implements Action1<LiveChatMsgModel> {
    final LiveRoomPanel outer;

    LiveRoomPanelRedbagAction(LiveRoomPanel outer) {
        this.outer = outer;
    }

    public void call(LiveChatMsgModel m) {
        if(m.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
            // Example: luckyMoneyNum 5 with moneyContinueNum 3 sets the cash count to 15; without
            // the continue flag it would be 5.
            if(m.isNewContinue()) {
                this.outer.setCashNum(m.getLuckyMoneyNum().intValue() * m.getMoneyContinueNum().intValue());
            } else {
                this.outer.setCashNum(m.getLuckyMoneyNum().intValue());
            }
        }

        // The number of steps comes from the panel's mCurrentLiveMessage, read once here, not from
        // m. The interval starts at 0 with no delay, so ContinueNumFunc yields counts 1, 2 and so
        // on up to that number.
        if(m.isNewContinue()) {
            this.outer.subscribe1 = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                    .map(new ContinueNumFunc(this, m))
                    .take(this.outer.mCurrentLiveMessage.getMoneyContinueNum().intValue())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SaveSubscriber(this));
        } else {
            this.outer.saveMessage(m);
        }

    }

    static class SaveSubscriber extends Subscriber<LiveChatMsgModel> {
        final LiveRoomPanelRedbagAction outer;

        SaveSubscriber(LiveRoomPanelRedbagAction outer) {
            super();
            this.outer = outer;
        }

        public void onCompleted() {
        }

        public void onError(Throwable e) {
        }

        /**
         * Runs on the main thread because of observeOn; completion and errors are ignored.
         */
        public void onNext(LiveChatMsgModel liveChatMsgModel1) {
            L.e("rxjava 在线程: " + Thread.currentThread().getName() + "完成 :" + liveChatMsgModel1.getSendUserName());
            this.outer.outer.saveMessage(liveChatMsgModel1);
        }
    }

    static class ContinueNumFunc implements Func1<Long, LiveChatMsgModel> {
        final LiveRoomPanelRedbagAction outer;
        final LiveChatMsgModel message;

        ContinueNumFunc(LiveRoomPanelRedbagAction outer, LiveChatMsgModel message) {
            this.outer = outer;
            this.message = message;
        }

        public LiveChatMsgModel call(Long aLong) {
            // Tick n sets the count to n + 1 and returns the same message object every time; for
            // example, tick 0 gives 1 and tick 2 gives 3.
            this.message.setMoneyContinueNum(Integer.valueOf(aLong.intValue() + 1));
            L.e("rxjava 在线程: " + Thread.currentThread().getName() + "转换 :" + this.message.getSendUserName());
            return this.message;
        }
    }
}
