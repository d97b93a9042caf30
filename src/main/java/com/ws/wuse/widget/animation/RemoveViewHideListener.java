/*
 * When the animator ends, detaches the given ImageView from the NumAnimView's imageLayout and then
 * calls hideNumAnim(-1). Because removal comes first, the image is gone before the number display
 * is hidden.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * 动画结束后移除图片并隐藏数字
 */
class RemoveViewHideListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;
    final ImageView imageView;

    RemoveViewHideListener(NumAnimView numAnimView, ImageView imageView) {
        this.numAnimView = numAnimView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        numAnimView.imageLayout.removeView(imageView);
        numAnimView.hideNumAnim(-1);
    }
}
