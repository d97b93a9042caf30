/*
 * Reacts to the start and end of one animator on behalf of the NumAnimView it holds. On start it
 * calls hideNumAnim(1111) and then showNumAnim(1111), so the number display is reset before being
 * shown, and it reveals imageLayout. On end it posts message 1111 to that view's handler.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

/**
 * 连击动画的监听事件
 */
class ImageLayoutAnimListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;

    ImageLayoutAnimListener(NumAnimView numAnimView) {
        this.numAnimView = numAnimView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e("TAG", "连击动画执行完毕 -- first");
        numAnimView.handler.sendEmptyMessage(1111);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        numAnimView.hideNumAnim(1111);
        numAnimView.showNumAnim(1111);
        numAnimView.imageLayout.setVisibility(View.VISIBLE);
    }
}
