/*
 * Carries one message string, set at construction and exposed read-only through getMessage.
 */
package com.ws.wuse.events;

/**
 * 系统关闭直播间的事件
 */

public class SystemColseLiveRoomEvent {
    public String getMessage() {
        return message;
    }

    private String message;

    public SystemColseLiveRoomEvent(String message) {
        this.message = message;
    }
}
