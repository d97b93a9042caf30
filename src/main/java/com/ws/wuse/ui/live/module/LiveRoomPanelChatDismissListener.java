package com.ws.wuse.ui.live.module;

import android.content.DialogInterface;

class LiveRoomPanelChatDismissListener implements DialogInterface.OnDismissListener {
    final LiveRoomPanel outer;

    LiveRoomPanelChatDismissListener(LiveRoomPanel outer) {
        this.outer = outer;
    }

    /**
     * After the private chat opened from the user card closes, the listener is asked to show the
     * conversation fragment.
     */
    public void onDismiss(DialogInterface dialog) {
        if(this.outer.mListener != null) {
            this.outer.mListener.showConversationFragment();
        }

    }
}
