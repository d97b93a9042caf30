/*
 * When the 188 animation set starts, the outer view's number display is hidden with -1. When the
 * set ends, a log line is written and message 1111 is posted to the outer handler.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class NumAnimView188SetListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimView188SetListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        Log.e("TAG", "188动画执行完毕 -- first");
        outer.handler.sendEmptyMessage(1111);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        outer.hideNumAnim(-1);
    }
}
