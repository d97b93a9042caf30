package com.ws.wuse.ui.live.module;

import com.ws.base.utils.L;
import com.ws.wuse.model.LiveChatMsgModel;

import rx.Subscriber;

class LiveRoomPanel$19 extends Subscriber<LiveChatMsgModel> {
    final LiveRoomPanel outer;

    LiveRoomPanel$19(LiveRoomPanel outer) {
        super();
        this.outer = outer;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    /**
     * Main-thread end of saveMessage(TIMMessage). It adds the converted message to the list, and
     * errors are dropped.
     */
    public void onNext(LiveChatMsgModel liveChatMsgModel2) {
        L.e("rxjava 在线程: " + Thread.currentThread().getName() + "完成 :" + liveChatMsgModel2.getSendUserName());
        this.outer.saveMessage(liveChatMsgModel2);
    }
}
