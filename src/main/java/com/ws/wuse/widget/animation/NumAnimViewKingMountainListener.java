/*
 * Makes the outer view's imageKingMountain visible as soon as the animation this listener is
 * attached to starts. No end callback is overridden, so this listener never hides the image again.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NumAnimViewKingMountainListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimViewKingMountainListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        outer.imageKingMountain.setVisibility(View.VISIBLE);
    }
}
