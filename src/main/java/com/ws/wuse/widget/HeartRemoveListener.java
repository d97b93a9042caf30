/*
 * Animator listener that, when an animation ends, removes the first child of the given layout, so
 * each faded heart is discarded.
 */
package com.ws.wuse.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HeartRemoveListener extends AnimatorListenerAdapter {
    final SquibLayout layout;

    HeartRemoveListener(SquibLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.removeViewAt(0);
    }
}
