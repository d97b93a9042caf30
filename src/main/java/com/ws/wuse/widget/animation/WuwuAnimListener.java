/*
 * On animator start it calls hideNumAnim(55) and reveals the NumAnimView's wuwuImage. On end it
 * posts message 1111 to that view's handler. It never calls showNumAnim and never hides wuwuImage
 * itself.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

/**
 * 55的动画事件
 */
class WuwuAnimListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;

    WuwuAnimListener(NumAnimView numAnimView) {
        this.numAnimView = numAnimView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e("TAG", "55动画执行完毕 -- first");
        numAnimView.handler.sendEmptyMessage(1111);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        numAnimView.hideNumAnim(55);
        numAnimView.wuwuImage.setVisibility(View.VISIBLE);
    }
}
