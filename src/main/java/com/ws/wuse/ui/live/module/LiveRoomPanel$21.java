package com.ws.wuse.ui.live.module;

import com.ws.wuse.model.LiveChatMsgModel;

class LiveRoomPanel$21 implements Runnable {
    final LiveRoomPanel outer;
    final LiveChatMsgModel msg;

    LiveRoomPanel$21(LiveRoomPanel outer, LiveChatMsgModel msg) {
        this.outer = outer;
        this.msg = msg;
    }

    /**
     * Posted through the handler so the barrage view is added on its looper.
     */
    public void run() {
        this.outer.showBarrageView(this.msg);
    }
}
