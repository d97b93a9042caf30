package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView$21 extends AnimatorListenerAdapter {
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimView$21(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super();
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // Runs after a cancel as well as a normal finish, so the image leaves imageLayout either
        // way.
        outer.imageLayout.removeView(imageView);
    }
}
