package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Generic response holding stat, message and content, with content kept as a raw string. The
 * accessors are native and are bound in the static block.
 */
public class JsonModel {
    private int stat;
    private String message;
    private String content;

    // 绑定下列 native 方法的实现
    static {
        fixHelper.fixfunc(new int[]{1708, 1709, 1710, 1711, 1712, 1713, 1714});
        // SDK_INT is never below 1, so this body does not run. It only keeps a reference to
        // Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public native int getStat();

    public native void setStat(int stat);

    public native String getMessage();

    public native void setMessage(String message);

    public native String getContent();

    public native void setContent(String content);
}
