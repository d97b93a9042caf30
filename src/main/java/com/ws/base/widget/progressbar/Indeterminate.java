package com.ws.base.widget.progressbar;

/**
 * 不确定进度
 */
public interface Indeterminate {

    /**
     * Set the speed of the animation.
     *
     * @param newSpeed The new speed.
     */
    void setAnimationSpeed(float newSpeed);
}
