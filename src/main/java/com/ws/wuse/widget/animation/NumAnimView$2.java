package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;

class NumAnimView$2 extends AnimatorListenerAdapter {
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimView$2(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super();
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // onAnimationEnd also runs after a cancel, so the image leaves imageLayout either way.
        outer.imageLayout.removeView(imageView);
    }
}
