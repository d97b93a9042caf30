/*
 * Contract for a view whose height follows the keyboard height and is told about keyboard
 * visibility.
 */
package com.ws.wuse.widget.kpswitch;

public interface IPanelHeightTarget {
    int getHeight();

    void refreshHeight(int keyboardHeight);

    void onKeyboardShowing(boolean isShowing);
}
