/*
 * Declares one callback that records keyboard status from a given Window.
 */
package com.ws.wuse.widget.kpswitch;

import android.view.Window;

public interface IFSPanelConflictLayout {
    void recordKeyboardStatus(Window window);
}
