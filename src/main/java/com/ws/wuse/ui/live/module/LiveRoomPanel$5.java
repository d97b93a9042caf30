package com.ws.wuse.ui.live.module;

import android.widget.CompoundButton;

class LiveRoomPanel$5 implements CompoundButton.OnCheckedChangeListener {
    final LiveRoomPanel outer;

    LiveRoomPanel$5(LiveRoomPanel outer) {
        this.outer = outer;
    }

    /**
     * While barrage mode is checked, the hint shows the per-message red bag cost.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.outer.mEtMessage.setHint(isChecked?"1 红包/条":"说点什么吧");
    }
}
