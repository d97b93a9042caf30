package com.ws.wuse.ui.live.module;

import com.tencent.TIMMessage;
import com.ws.wuse.model.LiveChatMsgModel;

import rx.functions.Func1;

class LiveRoomPanel$17 implements Func1<LiveChatMsgModel, Boolean> {
    final LiveRoomPanel outer;
    final TIMMessage message;

    LiveRoomPanel$17(LiveRoomPanel outer, TIMMessage message) {
        this.outer = outer;
        this.message = message;
    }

    /**
     * The item passes only when the raw message belongs to this room's conversation. The converted
     * model argument is not consulted.
     */
    public Boolean call(LiveChatMsgModel liveChatMsgModel) {
        return Boolean.valueOf(this.message != null && this.outer.mRoomId.equals(this.message.getConversation().getPeer()));
    }
}
