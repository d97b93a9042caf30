package com.ws.base.widget.dialog.animation.BounceEnter;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

public class BounceEnter extends BaseAnimatorSet {
    static {
        // fixHelper.fixfunc runs once, when the class is first initialised, before any
        // setAnimation call.
        fixHelper.fixfunc(new int[]{1766, 1767});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * setAnimation is declared native, so it has no Java body and runs through JNI.
     */
    @Override
    public native void setAnimation(View view);
}
