/*
 * Entrance animation that drops the view from above and bounces it to rest while fading it in,
 * over 700 ms.
 */
package com.ws.base.widget.dialog.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

/**
 * 从上方落下并回弹进场
 */
public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // The four values are spread evenly in time: the view starts 250 dp up (-250 × density
        // px), overshoots 30 px down, returns 10 px up, then settles at 0, fully opaque after the
        // first third.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * density, 30, -10, 0));
    }
}
