package com.ws.wuse.ui.live.module;

import com.ws.wuse.model.LiveChatMsgModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class LiveRoomPanel$16 implements Action1<LiveChatMsgModel> {
    final LiveRoomPanel outer;

    LiveRoomPanel$16(LiveRoomPanel outer) {
        this.outer = outer;
    }

    /**
     * Runs on the main thread for the first sighting of a red bag message.
     */
    public void call(LiveChatMsgModel m) {
        if(m.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
            // For a continued gift, the amount is price times repeat count. For example, price 5
            // and count 3 pass 15 to setCashNum.
            if(m.isNewContinue()) {
                this.outer.setCashNum(m.getLuckyMoneyNum().intValue() * m.getMoneyContinueNum().intValue());
            } else {
                this.outer.setCashNum(m.getLuckyMoneyNum().intValue());
            }
        }

        if(m.isNewContinue()) {
            // Re-emits the message every 500 ms, once per repeat. The count comes from
            // mCurrentLiveMessage, which parseIMMessage set to this message just before.
            this.outer.subscribe1 = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                    .map(new LiveRoomPanel$16$2(this, m))
                    .take(this.outer.mCurrentLiveMessage.getMoneyContinueNum().intValue())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LiveRoomPanel$16$1(this));
        } else {
            this.outer.saveMessage(m);
        }

    }
}
