/*
 * Contract for a panel layout: keyboard and visibility queries, show or hide handling,
 * recommended-height toggle.
 */
package com.ws.wuse.widget.kpswitch;

public interface IPanelConflictLayout {
    boolean isKeyboardShowing();

    boolean isVisible();

    void handleHide();

    void handleShow();

    void setIgnoreRecommendHeight(boolean ignoreRecommendHeight);

}
