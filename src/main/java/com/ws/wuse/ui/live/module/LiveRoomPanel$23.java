package com.ws.wuse.ui.live.module;

import com.ws.wuse.model.LiveChatMsgModel;

import rx.functions.Func1;

class LiveRoomPanel$23 implements Func1<LiveChatMsgModel, Boolean> {
    final LiveRoomPanel outer;

    LiveRoomPanel$23(LiveRoomPanel outer) {
        this.outer = outer;
    }

    /**
     * Selects red bags by their attached RedbagModel. getRedbag() must be non-null here.
     */
    public Boolean call(LiveChatMsgModel liveChatMsgModel) {
        return Boolean.valueOf(liveChatMsgModel.getRedbag().getCategoryId() < 3 && liveChatMsgModel.getRedbag().getType() == 1);
    }
}
