/*
 * Adapts one received IM message into an Observable source. It builds the chat model only when
 * subscribed, so the conversion runs on whatever scheduler the subscription uses.
 */
package com.ws.wuse.ui.live.module;

import com.tencent.TIMMessage;
import com.ws.wuse.model.LiveChatMsgModel;

import rx.Observable;
import rx.Subscriber;

class LiveRoomPanelMessageSource implements Observable.OnSubscribe<LiveChatMsgModel> {
    final LiveRoomPanel outer;
    final TIMMessage message;

    LiveRoomPanelMessageSource(LiveRoomPanel outer, TIMMessage message) {
        this.outer = outer;
        this.message = message;
    }

    /**
     * Emits one converted message and never calls onCompleted.
     */
    public void call(Subscriber<? super LiveChatMsgModel> subscriber) {
        LiveChatMsgModel model = new LiveChatMsgModel(this.message);
        subscriber.onNext(model);
    }
}
