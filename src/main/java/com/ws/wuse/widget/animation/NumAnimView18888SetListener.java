/*
 * Links the start and end of a NumAnimView animation to the view's number display, its
 * image18888BgCome image and its handler.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class NumAnimView18888SetListener extends AnimatorListenerAdapter {
    /**
     * The view whose handler and image18888BgCome are used directly.
     */
    final NumAnimView outer;

    NumAnimView18888SetListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // Also runs after a cancel, since Animator calls onAnimationEnd then too.
        outer.handler.sendEmptyMessage(1111);
        Log.e("TAG", "18888执行完毕");
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // Shows 18887 before making image18888BgCome visible; the end posts 1111, like the other
        // amount listeners.
        outer.showNumAnim(18887);
        outer.image18888BgCome.setVisibility(View.VISIBLE);
    }
}
