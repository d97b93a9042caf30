package com.ws.base.widget.dialog.animation.SlideExit;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

public class SlideLeftExit extends BaseAnimatorSet {
    static {
        // fixHelper.fixfunc runs once, at class initialisation, before any setAnimation call.
        fixHelper.fixfunc(new int[]{115, 116});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * setAnimation is native, so it has no Java body and runs through JNI.
     */
    @Override
    public native void setAnimation(View view);
}
