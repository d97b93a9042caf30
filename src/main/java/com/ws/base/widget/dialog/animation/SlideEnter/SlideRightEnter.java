package com.ws.base.widget.dialog.animation.SlideEnter;

import a.does.not.Exists2;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

public class SlideRightEnter extends BaseAnimatorSet {
    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{619, 620});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Slides in from the right while fading in.
     */
    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 250 * density, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
    }
}
