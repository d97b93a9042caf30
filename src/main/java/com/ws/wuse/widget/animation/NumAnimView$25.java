package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView$25 extends AnimatorListenerAdapter {
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimView$25(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super();
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // onAnimationEnd also follows a cancel, so this image is taken out of imageLayout either
        // way.
        outer.imageLayout.removeView(imageView);
    }
}
