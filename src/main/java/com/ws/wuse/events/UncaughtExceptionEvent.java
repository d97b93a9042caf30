/*
 * Carries one file name string, set by the only constructor and never changed.
 */
package com.ws.wuse.events;

/**
 * 崩溃日志事件类
 */

public class UncaughtExceptionEvent {

    private String fileName;

    public UncaughtExceptionEvent(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
