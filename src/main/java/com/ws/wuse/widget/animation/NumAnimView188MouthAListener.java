package com.ws.wuse.widget.animation;

import a.does.not.Exists2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class NumAnimView188MouthAListener extends AnimatorListenerAdapter {
    NumAnimView outer;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing.
    static {
        fixHelper.fixfunc(new int[]{1910, 1911});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    NumAnimView188MouthAListener(NumAnimView numAnimView) {
        super();
        outer = numAnimView;
    }


    /**
     * Only this start callback is overridden; end, cancel and repeat events use the empty
     * AnimatorListenerAdapter defaults. Same as the inline listener on animatorA in
     * yibabaAnimation (188): the mouth it drives, image188MouthA, is hidden when it starts. That
     * field is private to NumAnimView, so it is reached as the animator's target.
     */
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        ((View) ((ObjectAnimator) animator).getTarget()).setVisibility(View.INVISIBLE);
    }
}
