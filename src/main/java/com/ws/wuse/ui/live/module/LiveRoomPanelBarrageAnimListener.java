/*
 * Animator listener for one barrage view. Whether the animation ends or is cancelled, it removes
 * the view from the panel's top layout and lowers the panel's barrage count once.
 */
package com.ws.wuse.ui.live.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LiveRoomPanelBarrageAnimListener extends AnimatorListenerAdapter {
    final LiveRoomPanel outer;
    final View view;
    /**
     * Set on the first release, so a cancel followed by an end decrements the count only once.
     */
    private boolean released;

    LiveRoomPanelBarrageAnimListener(LiveRoomPanel outer, View view) {
        super();
        this.outer = outer;
        this.view = view;
    }

    /**
     * Removes the barrage view and frees its row. The floor at 0 keeps the next top margin
     * non-negative.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.outer.mLayoutAnimTop.removeView(this.view);
        if(!this.released && this.outer.mBarrageCount > 0) {
            this.released = true;
            --this.outer.mBarrageCount;
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also reached after a cancel, when released is already true.
        this.outer.mLayoutAnimTop.removeView(this.view);
        if(!this.released && this.outer.mBarrageCount > 0) {
            this.released = true;
            --this.outer.mBarrageCount;
        }

    }
}
