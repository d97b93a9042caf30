package com.ws.base.widget.dialog.animation.BounceEnter;

import a.does.not.Exists2;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

public class BounceRightEnter extends BaseAnimatorSet {
    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{1373, 1374});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Comes in from the right, overshooting a little and bouncing back into place.
     */
    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationX", 250 * density, -30, 10, 0));
    }
}
