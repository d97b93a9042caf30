package com.ws.base.widget.progressbar;

/**
 * 精确进度
 */
public interface Determinate {

    /**
     * Set the progress to be displayed.
     *
     * @param newProgress The new progress.
     */
    void setProgress(int newProgress);

    /**
     * Set the maximum progress to be used.
     *
     * @param max The new maximum progress.
     */
    void setMax(int max);
}
