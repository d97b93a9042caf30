package com.ws.wuse.adapter.base.animation;

import a.does.not.Exists2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

public class ScaleInAnimation extends BaseAnimation{
    /**
     * Starting scale used by the no-argument constructor.
     */
    private static final float DEFAULT_SCALE_FROM = .5f;
    private float mFrom;

    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{1499, 1500, 1501});
        // SDK_INT is at least 1 on any device, so this branch never runs.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Equivalent to ScaleInAnimation(0.5f).
     */
    public ScaleInAnimation() {
        this(DEFAULT_SCALE_FROM);
    }

    public ScaleInAnimation(float from) {
        mFrom = from;
    }

    /**
     * Grows the item from mFrom to full size on both axes.
     */
    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f);
        return new Animator[]{scaleX, scaleY};
    }
}
