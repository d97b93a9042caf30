/*
 * Brackets an animation with two calls to the outer view's showNumAnim: 18887 as it starts, then
 * 18888 after it ends, once the incoming 18888 background has been set to GONE.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NumAnimView18888ComeSwapListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimView18888ComeSwapListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // GONE is set before showNumAnim(18888), so the background no longer takes layout space
        // when that number is shown.
        outer.image18888BgCome.setVisibility(View.GONE);
        outer.showNumAnim(18888);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        outer.showNumAnim(18887);
    }
}
