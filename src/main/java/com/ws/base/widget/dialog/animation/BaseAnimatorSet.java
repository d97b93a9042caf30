package com.ws.base.widget.dialog.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * 对话框进出场动画的基类: 子类在 setAnimation 里往 animatorSet 加入动画 (例如 playTogether),
 * playOn 重置 view 后按 duration 播放
 */
public abstract class BaseAnimatorSet {
    /** 动画时长(毫秒) */
    protected long duration = 500;
    /** 每次 playOn 新建, 子类在 setAnimation 里填充 */
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Animator.AnimatorListener listener;

    public abstract void setAnimation(View view);

    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 在 view 上播放动画
     */
    public void playOn(View view) {
        reset(view);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * 把 view 的透明度, 缩放, 旋转和位移还原
     */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }
}
