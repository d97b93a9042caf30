package com.ws.wuse.ui.live.module;

import com.ws.wuse.events.NewIMMessageEvent;

class LiveRoomPanel$14 implements Runnable {
    final LiveRoomPanel outer;
    final NewIMMessageEvent event;

    LiveRoomPanel$14(LiveRoomPanel outer, NewIMMessageEvent event) {
        this.outer = outer;
        this.event = event;
    }

    /**
     * Parses the event's single message on this worker thread.
     */
    public void run() {
        LiveRoomPanel.callParseIMMessage(this.outer, this.event.getMessage());
    }
}
