/*
 * Links the start and end of one NumAnimView animation to that view's number display and its
 * handler.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class NumAnimView1314SetListener extends AnimatorListenerAdapter {
    /**
     * The view whose showNumAnim, hideNumAnim and handler this listener uses.
     */
    final NumAnimView outer;

    NumAnimView1314SetListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        Log.e("TAG", "1314动画执行完毕 -- first");
        // Also sent after a cancel, since Animator calls onAnimationEnd then too.
        outer.handler.sendEmptyMessage(1111);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // Both calls take 1314, showNumAnim before hideNumAnim, in one start callback; the end
        // posts 1111.
        outer.showNumAnim(1314);
        outer.hideNumAnim(1314);
    }
}
