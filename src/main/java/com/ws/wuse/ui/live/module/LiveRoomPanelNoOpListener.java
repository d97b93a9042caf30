/*
 * Serves as the request callback for panel calls whose reply is not needed. It stores the panel
 * reference but never reads it.
 */
package com.ws.wuse.ui.live.module;

import com.ws.wuse.http.BaseRequestListener;

/**
 * Request listener that ignores every outcome.
 */
class LiveRoomPanelNoOpListener extends BaseRequestListener<String> {
    final LiveRoomPanel outer;

    LiveRoomPanelNoOpListener(LiveRoomPanel outer) {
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
