package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView$34 extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimView$34(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // Detaches the shared image18888BgCome field from imageLayout, not a per-animation image.
        outer.imageLayout.removeView(outer.image18888BgCome);
    }
}
