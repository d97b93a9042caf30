package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Generic response holding stat, message and content, with content kept as a raw string.
 */
public class JsonModel {
    private int stat;
    private String message;
    private String content;

    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{1708, 1709, 1710, 1711, 1712, 1713, 1714});
        // SDK_INT is never below 1, so this body does not run. It only keeps a reference to
        // Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
