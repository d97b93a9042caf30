/*
 * Maps each interval tick to a chat model converted from the same IM message and numbered by the
 * tick. A repeated message therefore becomes several list entries.
 */
package com.ws.wuse.ui.live.module;

import com.tencent.TIMMessage;
import com.ws.base.utils.L;
import com.ws.wuse.model.LiveChatMsgModel;

import rx.functions.Func1;

class LiveRoomPanelRepeatMessageFunc implements Func1<Long, LiveChatMsgModel> {
    final LiveRoomPanel outer;
    final TIMMessage message;

    LiveRoomPanelRepeatMessageFunc(LiveRoomPanel outer, TIMMessage message) {
        this.outer = outer;
        this.message = message;
    }

    /**
     * Builds a fresh model per tick with a 1-based repeat index, so tick 0 yields 1.
     */
    public LiveChatMsgModel call(Long aLong) {
        // A new object per tick leaves earlier emissions unchanged, unlike one model mutated on
        // every tick.
        LiveChatMsgModel m = new LiveChatMsgModel(this.message);
        m.setMoneyContinueNum(Integer.valueOf(aLong.intValue() + 1));
        L.e("rxjava 在线程: " + Thread.currentThread().getName() + "转换 :" + m.getSendUserName());
        return m;
    }
}
