/*
 * Exit animation that moves the view up by 250 dp while fading it out, both over 300 ms.
 */
package com.ws.base.widget.dialog.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

/**
 * 向上滑出并淡出
 */
public class SlideTopExit extends BaseAnimatorSet {

    public SlideTopExit() {
        duration = 300;
    }

    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // Both run together from the view's reset position; on a density-2 screen it ends 500 px
        // above its start and fully transparent.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -250 * density),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
