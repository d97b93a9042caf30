package com.ws.wuse.ui.live.module;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.ws.base.utils.L;

import java.util.List;

class LiveRoomPanel$12 implements TIMMessageListener {
    final LiveRoomPanel outer;

    LiveRoomPanel$12(LiveRoomPanel outer) {
        this.outer = outer;
    }

    /**
     * Hands each whole batch to parseIMMessage, which filters out other rooms.
     */
    public boolean onNewMessages(List<TIMMessage> msgs) {
        L.e("onNewMessages readMessage " + msgs.size());
        LiveRoomPanel.callParseIMMessage(this.outer, msgs);
        return false;
    }
}
