/*
 * Single-method callback with no arguments or result, for dialog button presses.
 */
package com.ws.base.widget.dialog;

/**
 * 对话框按钮点击回调
 */
public interface OnBtnClickL {
    void onBtnClick();
}
