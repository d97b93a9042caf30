package com.ws.wuse.ui.live.module;

import com.ws.base.utils.L;
import com.ws.wuse.model.LiveChatMsgModel;

import rx.functions.Func1;

class LiveRoomPanel$16$2 implements Func1<Long, LiveChatMsgModel> {
    final LiveRoomPanel$16 outer;
    final LiveChatMsgModel message;

    LiveRoomPanel$16$2(LiveRoomPanel$16 outer, LiveChatMsgModel message) {
        this.outer = outer;
        this.message = message;
    }

    /**
     * Sets a 1-based repeat index, so tick 0 gives 1. The same message object is mutated and
     * emitted on every tick.
     */
    public LiveChatMsgModel call(Long aLong) {
        this.message.setMoneyContinueNum(Integer.valueOf(aLong.intValue() + 1));
        L.e("rxjava 在线程: " + Thread.currentThread().getName() + "转换 :" + this.message.getSendUserName());
        return this.message;
    }
}
