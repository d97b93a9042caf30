/*
 * Thin logcat wrapper gated by one static switch. The one-argument forms use the fixed tag and the
 * two-argument forms use the caller's tag.
 */
package com.ws.base.utils;

import android.util.Log;

/**
 * 日志工具: 只在 isLogEnable 为 true 时写入 logcat
 */
public class L {

    /** 日志开关, WSApp 启动时设置 */
    public static boolean isLogEnable = true;

    private static final String TAG = "wuse";

    private L() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" before it is logged.
        if (isLogEnable)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isLogEnable)
            Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isLogEnable)
            Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isLogEnable)
            Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isLogEnable)
            Log.e(tag, String.valueOf(msg));
    }
}
