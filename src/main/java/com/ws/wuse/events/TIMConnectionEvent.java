/*
 * Holds one connection flag; the constructor argument always replaces the true initializer.
 */
package com.ws.wuse.events;

/**
 * 腾讯IM连接状态变化事件
 */

public class TIMConnectionEvent {

    private boolean isConnected = true;

    public TIMConnectionEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

}
