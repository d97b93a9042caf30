package com.ws.wuse.ui.live.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LiveRoomPanel$30 extends AnimatorListenerAdapter {
    final LiveRoomPanel outer;

    LiveRoomPanel$30(LiveRoomPanel outer) {
        super();
        this.outer = outer;
    }

    /**
     * A view at alpha 0 still takes touches, so the button is also set GONE once the fade ends.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.outer.mBtnAttention.setVisibility(View.GONE);
    }
}
