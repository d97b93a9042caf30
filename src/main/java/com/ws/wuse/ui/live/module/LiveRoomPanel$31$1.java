package com.ws.wuse.ui.live.module;

import android.view.View;

class LiveRoomPanel$31$1 implements Runnable {
    final LiveRoomPanel$31 outer;

    LiveRoomPanel$31$1(LiveRoomPanel$31 outer) {
        this.outer = outer;
    }

    /**
     * Brings the live link layout back after the keyboard closes.
     */
    public void run() {
        this.outer.outer.mLayoutLiveLink.setVisibility(View.VISIBLE);
    }
}
