/*
 * A frame that inflates a spinner image and keeps it rotating only while the whole view is shown.
 * Attach, detach and visibility changes all lead to updateSpin or a clear, so the rotation starts
 * when the view becomes visible and stops otherwise.
 */
package com.ws.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ws.base.R;

/**
 * 视频加载时的转圈 (布局 R.layout.custom_loading 的 iv_progress), 可见时旋转
 */
public class LoadingProgress extends FrameLayout {

    private ImageView ivProgress;

    public LoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_loading, this, true);
        ivProgress = (ImageView) findViewById(R.id.iv_progress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpin();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared on detach so the endless animation stops when the view leaves the window.
        ivProgress.clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility callbacks can arrive before the constructor has found the image, so they are
        // skipped until then.
        if (ivProgress != null) {
            updateSpin();
        }
    }

    private void updateSpin() {
        // isShown is false when this view or any ancestor is not visible, or when it is not
        // attached, so hiding a parent also stops the spin.
        if (isShown()) {
            // An animation already running is left alone, so repeated callbacks do not restart it
            // from 0 degrees.
            if (ivProgress.getAnimation() == null) {
                // One turn per second about the image center, linear and endless, so the speed
                // stays constant.
                RotateAnimation rotate = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                ivProgress.startAnimation(rotate);
            }
        } else {
            ivProgress.clearAnimation();
        }
    }
}
