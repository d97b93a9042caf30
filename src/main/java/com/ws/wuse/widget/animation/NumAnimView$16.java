package com.ws.wuse.widget.animation;

import a.does.not.Exists2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

import com.ali.fixHelper;

class NumAnimView$16 extends AnimatorListenerAdapter {
    NumAnimView this$0;

    // Binds the native method implementations of this class.
    static {
        fixHelper.fixfunc(new int[]{1856, 1857});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    NumAnimView$16(NumAnimView numAnimView) {
        super();
        this$0 = numAnimView;
    }


    /**
     * Only this start callback is overridden; end, cancel and repeat events use the empty
     * AnimatorListenerAdapter defaults.
     */
    public native void onAnimationStart(Animator animator);
}
