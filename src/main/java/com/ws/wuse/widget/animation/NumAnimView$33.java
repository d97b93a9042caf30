package com.ws.wuse.widget.animation;

class NumAnimView$33 implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final NumAnimView outer;

    NumAnimView$33(NumAnimView numAnimView) {
        outer = numAnimView;
    }

    public void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
        // Values must be PointF; each frame moves the shared image18888BgCome field, not a
        // captured image.
        android.graphics.PointF pointF = (android.graphics.PointF) valueAnimator.getAnimatedValue();
        outer.image18888BgCome.setX(pointF.x);
        outer.image18888BgCome.setY(pointF.y);
    }
}
