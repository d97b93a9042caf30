package com.ws.wuse.ui.live;

import android.animation.ValueAnimator;

/**
 * Update listener that does nothing on each frame.
 */
class LivePullFragment$14 implements ValueAnimator.AnimatorUpdateListener {
    LivePullFragment$14(LivePullFragment fragment) {
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }
}
