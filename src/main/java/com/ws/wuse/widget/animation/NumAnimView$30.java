package com.ws.wuse.widget.animation;

class NumAnimView$30 implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final android.widget.ImageView imageView;
    final NumAnimView outer;

    NumAnimView$30(NumAnimView numAnimView, android.widget.ImageView imageView) {
        outer = numAnimView;
        this.imageView = imageView;
    }

    public void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
        // The animator must produce PointF values or this cast throws; each frame moves the image
        // there.
        android.graphics.PointF pointF = (android.graphics.PointF) valueAnimator.getAnimatedValue();
        imageView.setX(pointF.x);
        imageView.setY(pointF.y);
    }
}
