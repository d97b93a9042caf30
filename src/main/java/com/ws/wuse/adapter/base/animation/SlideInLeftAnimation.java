package com.ws.wuse.adapter.base.animation;

import a.does.not.Exists2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

public class SlideInLeftAnimation extends BaseAnimation {
    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{1702, 1703});
        // SDK_INT is at least 1 on any device, so this branch never runs.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Slides the item in from beyond the left edge of its window.
     */
    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0)
        };
    }
}
