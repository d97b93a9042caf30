package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NumAnimView$31 extends AnimatorListenerAdapter {
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimView$31(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super();
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.imageLayout.removeView(imageView);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // Shown on start and removed from imageLayout on end; unlike similar listeners,
        // hideNumAnim is never called here.
        imageView.setVisibility(View.VISIBLE);
    }
}
