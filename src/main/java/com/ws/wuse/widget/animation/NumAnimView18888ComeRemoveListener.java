/*
 * Removes the outer view's incoming 18888 background image from its image layout once the animator
 * this listener is attached to ends.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView18888ComeRemoveListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimView18888ComeRemoveListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.imageLayout.removeView(outer.image18888BgCome);
    }
}
