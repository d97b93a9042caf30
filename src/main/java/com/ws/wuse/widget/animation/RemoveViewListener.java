/*
 * Detaches one ImageView from the NumAnimView's imageLayout when the animator it listens to ends.
 * The listener holds the exact view to remove, so one instance serves one view, and it leaves the
 * number display untouched.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * 动画结束后移除图片
 */
class RemoveViewListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;
    final ImageView imageView;

    RemoveViewListener(NumAnimView numAnimView, ImageView imageView) {
        this.numAnimView = numAnimView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        numAnimView.imageLayout.removeView(imageView);
    }
}
