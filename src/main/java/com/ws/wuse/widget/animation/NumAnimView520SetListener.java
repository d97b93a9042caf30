/*
 * Ties the 520 gift animation set to NumAnimView: starting it puts the view's 520 layers on
 * screen, and ending it reports completion through the shared handler.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class NumAnimView520SetListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimView520SetListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    /**
     * Nothing calls super here, but the adapter's onAnimationEnd is empty; cancelling the set also
     * ends up here.
     */
    public void onAnimationEnd(android.animation.Animator animator) {
        Log.e("TAG", "520动画执行完毕 -- first");
        outer.handler.sendEmptyMessage(1111);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // Hides with 520 first, then shows image520Bg and imageLayout; the end posts 1111 to the
        // outer handler.
        outer.hideNumAnim(520);
        outer.image520Bg.setVisibility(View.VISIBLE);
        outer.imageLayout.setVisibility(View.VISIBLE);
    }
}
