/*
 * Shows toasts behind one static switch and can put the soft keyboard on a view. The resource-id
 * overloads resolve the text before the switch is checked, so an unknown id throws even when
 * isShow is false.
 */
package com.ws.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Toast 工具; isShow 为 false 时不弹出
 */
public class T {

    /** 是否显示 Toast */
    public static boolean isShow = true;

    private T() {
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int message) {
        show(context, context.getResources().getText(message), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int message) {
        show(context, context.getResources().getText(message), Toast.LENGTH_LONG);
    }

    /**
     * 自定义显示时长 (Toast.LENGTH_SHORT / Toast.LENGTH_LONG)
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (isShow)
            Toast.makeText(context, message, duration).show();
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showKeyboard(View view) {
        // The view must be focusable in touch mode to take focus from code; focus comes before
        // showSoftInput because that call works on the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may decline it, e.g. when a hardware
        // keyboard is attached.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
