package com.ws.wuse.ui.live;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LivePullFragment$4 implements DialogInterface.OnKeyListener {
    final LivePullFragment fragment;

    LivePullFragment$4(LivePullFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Back leaves the room through the leave request and is consumed there; every other key goes
     * on as usual.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.InOrOutRoom(false);
        }
        return true;
    }
}
