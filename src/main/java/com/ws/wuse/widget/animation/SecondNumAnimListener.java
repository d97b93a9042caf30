/*
 * On animator start it calls hideNumAnim(66) and then showNumAnim(66), so the number display is
 * reset before being shown again. On end it posts message 1111 to the NumAnimView's handler.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

/**
 * 66动画事件
 */
class SecondNumAnimListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;

    SecondNumAnimListener(NumAnimView numAnimView) {
        this.numAnimView = numAnimView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e("TAG", "66动画执行完毕 -- first");
        numAnimView.handler.sendEmptyMessage(1111);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        numAnimView.hideNumAnim(66);
        numAnimView.showNumAnim(66);
    }
}
