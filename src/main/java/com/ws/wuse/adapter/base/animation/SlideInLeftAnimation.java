package com.ws.wuse.adapter.base.animation;

import a.does.not.Exists2;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

public class SlideInLeftAnimation extends BaseAnimation {
    static {
        // Runs once when the class loads; getAnimators has no Java body here.
        fixHelper.fixfunc(new int[]{1702, 1703});
        // SDK_INT is at least 1 on any device, so this branch never runs.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native Animator[] getAnimators(View view);
}
