package com.ws.wuse.ui.live.module;

import com.ws.base.utils.L;
import com.ws.wuse.model.LiveChatMsgModel;

import rx.Subscriber;

class LiveRoomPanel$16$1 extends Subscriber<LiveChatMsgModel> {
    final LiveRoomPanel$16 outer;

    LiveRoomPanel$16$1(LiveRoomPanel$16 outer) {
        super();
        this.outer = outer;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    /**
     * Each repeated red bag copy arrives on the main thread and becomes its own list entry. Errors
     * are dropped.
     */
    public void onNext(LiveChatMsgModel liveChatMsgModel1) {
        L.e("rxjava 在线程: " + Thread.currentThread().getName() + "完成 :" + liveChatMsgModel1.getSendUserName());
        this.outer.outer.saveMessage(liveChatMsgModel1);
    }
}
