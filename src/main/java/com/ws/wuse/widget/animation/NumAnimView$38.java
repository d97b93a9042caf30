package com.ws.wuse.widget.animation;

class NumAnimView$38 implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final NumAnimView outer;

    NumAnimView$38(NumAnimView numAnimView) {
        outer = numAnimView;
    }

    public void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
        // Values must be PointF; each frame moves imageKingCar to that point within its parent.
        android.graphics.PointF pointF = (android.graphics.PointF) valueAnimator.getAnimatedValue();
        outer.imageKingCar.setX(pointF.x);
        outer.imageKingCar.setY(pointF.y);
    }
}
