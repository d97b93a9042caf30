package com.ws.wuse.ui.live.module;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageUpdateListener;
import com.ws.base.utils.L;

import java.util.List;

class LiveRoomPanel$13 implements TIMMessageUpdateListener {
    final LiveRoomPanel outer;

    LiveRoomPanel$13(LiveRoomPanel outer) {
        this.outer = outer;
    }

    /**
     * Updated messages parse like new ones, so an update with a seen id takes the repeat path.
     */
    public boolean onMessagesUpdate(List<TIMMessage> msgs) {
        L.e("onMessagesUpdate readMessage " + msgs.size());
        LiveRoomPanel.callParseIMMessage(this.outer, msgs);
        return false;
    }
}
