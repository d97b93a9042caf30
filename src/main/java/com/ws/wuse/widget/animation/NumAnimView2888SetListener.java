/*
 * Ties an animation set to the outer view. showNumAnim(2888) runs when the set starts, and message
 * 1111 is sent to the outer handler when it ends, the same end step as the 188 and 6888 listeners.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView2888SetListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimView2888SetListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.handler.sendEmptyMessage(1111);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        outer.showNumAnim(2888);
    }
}
