/*
 * Carries one int count set at construction; there is no range check, so any int is accepted.
 */
package com.ws.wuse.events;

/**
 * 更新在线人数事件
 */

public class UpdateOnlineCountEvent {
    public int getOnlineCount() {
        return onlineCount;
    }

    private int onlineCount;

    public UpdateOnlineCountEvent(int onlineCount) {
        this.onlineCount = onlineCount;
    }
}
