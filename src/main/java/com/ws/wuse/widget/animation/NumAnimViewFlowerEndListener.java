/*
 * Holds one image and, when its animation ends, removes that image from the outer view's image
 * layout and then hides the number display with -1. NumAnimView6888FlowerListener extends it to
 * also show the image at start.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimViewFlowerEndListener extends AnimatorListenerAdapter {
    /**
     * Fixed at construction, so each animated image needs its own listener.
     */
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimViewFlowerEndListener(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super();
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.imageLayout.removeView(imageView);
        outer.hideNumAnim(-1);
    }
}
