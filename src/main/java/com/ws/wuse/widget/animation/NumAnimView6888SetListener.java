/*
 * Calls showNumAnim(6888) on the outer view as the set starts and posts message 1111 to its
 * handler when the set ends. Only the number passed differs from the 2888 listener.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView6888SetListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimView6888SetListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.handler.sendEmptyMessage(1111);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        outer.showNumAnim(6888);
    }
}
