package com.ws.base.widget.dialog.animation.SlideExit;

import a.does.not.Exists2;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

public class SlideLeftExit extends BaseAnimatorSet {
    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{115, 116});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Slides out to the left while fading out.
     */
    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, -250 * density),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
