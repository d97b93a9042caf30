package com.ws.wuse.widget.animation;

import android.view.View;

/** The flower end listener that also shows its image when the animation starts. */
class NumAnimView6888FlowerListener extends NumAnimViewFlowerEndListener {

    NumAnimView6888FlowerListener(NumAnimView numAnimView, android.widget.ImageView imageView) {
        super(numAnimView, imageView);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // Shown only once the animation starts; at end it leaves imageLayout and hideNumAnim(-1)
        // runs, even after cancel.
        imageView.setVisibility(View.VISIBLE);
    }
}
