package com.ws.base.widget.dialog.animation.BounceEnter;

import a.does.not.Exists2;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

public class BounceEnter extends BaseAnimatorSet {
    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{1766, 1767});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Fades in while growing from half size, overshooting a little and settling (bounce).
     */
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.05f, 0.95f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.05f, 0.95f, 1));
    }
}
