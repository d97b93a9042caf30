package com.ws.wuse.ui.live.module;

import com.ws.wuse.http.BaseRequestListener;

/**
 * Request listener that ignores every outcome.
 */
class LiveRoomPanel$26 extends BaseRequestListener<String> {
    final LiveRoomPanel outer;

    LiveRoomPanel$26(LiveRoomPanel outer) {
        super();
        this.outer = outer;
    }

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onError(int errorNo, String strMsg) {
    }
}
