package com.ws.wuse.ui.live.module;

import android.view.KeyEvent;
import android.widget.TextView;

class LiveRoomPanel$6 implements TextView.OnEditorActionListener {
    final LiveRoomPanel outer;

    LiveRoomPanel$6(LiveRoomPanel outer) {
        this.outer = outer;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND. Returning true consumes the keyboard's send action.
        if(actionId == 4) {
            this.outer.sendMessage();
            return true;
        } else {
            return false;
        }
    }
}
