package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView2888FlowerEndListener extends AnimatorListenerAdapter {
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimView2888FlowerEndListener(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super();
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.imageLayout.removeView(imageView);
        // Removes the image, then calls hideNumAnim(-1); end fires after a cancel too, so both
        // still run.
        outer.hideNumAnim(-1);
    }
}
