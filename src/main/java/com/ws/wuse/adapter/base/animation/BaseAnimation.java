package com.ws.wuse.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Each subclass supplies the Animator array that animates one item View.
 */
public abstract class BaseAnimation {

    /**
     * 获取Item的动画属性的Animator数组
     *
     * @param view 执行动画的View
     * @return Animator
     */
    public abstract Animator[] getAnimators(View view);

}
