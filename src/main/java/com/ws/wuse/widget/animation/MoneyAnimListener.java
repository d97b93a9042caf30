/*
 * At animator start it calls hideNumAnim(88) and makes the box, money and imageLayout views of the
 * NumAnimView visible. At end it posts message 1111 to that view's handler. Unlike the 66 and
 * combo listeners, it never calls showNumAnim.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

/**
 * 88的动画事件
 */
class MoneyAnimListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;

    MoneyAnimListener(NumAnimView numAnimView) {
        this.numAnimView = numAnimView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e("TAG", "88动画执行完毕 -- first");
        numAnimView.handler.sendEmptyMessage(1111);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        numAnimView.hideNumAnim(88);
        numAnimView.moneyImageBox.setVisibility(View.VISIBLE);
        numAnimView.moneyImageMoney.setVisibility(View.VISIBLE);
        numAnimView.imageLayout.setVisibility(View.VISIBLE);
    }
}
