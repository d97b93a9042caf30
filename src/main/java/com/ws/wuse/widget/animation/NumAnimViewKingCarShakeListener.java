/*
 * When its animation ends, makes the outer view's imageKingCar visible and starts shake_anim on
 * the outer rootView, so the whole root shakes as the car appears.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ws.wuse.R;

class NumAnimViewKingCarShakeListener extends AnimatorListenerAdapter {
    final NumAnimView outer;

    NumAnimViewKingCarShakeListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        outer.imageKingCar.setVisibility(View.VISIBLE);
        // Loaded from resources again on every end event, using the outer view's context.
        android.view.animation.Animation shakeAnim = android.view.animation.AnimationUtils.loadAnimation(outer.context, R.anim.shake_anim);
        outer.rootView.startAnimation(shakeAnim);
    }
}
