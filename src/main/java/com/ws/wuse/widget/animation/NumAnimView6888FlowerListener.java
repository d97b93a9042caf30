package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NumAnimView6888FlowerListener extends AnimatorListenerAdapter {
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimView6888FlowerListener(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super();
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.imageLayout.removeView(imageView);
        outer.hideNumAnim(-1);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // Shown only once the animation starts; at end it leaves imageLayout and hideNumAnim(-1)
        // runs, even after cancel.
        imageView.setVisibility(View.VISIBLE);
    }
}
