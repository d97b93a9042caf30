/*
 * Carries one int state; the only constructor overwrites the initial 0.
 */
package com.ws.wuse.events;

/**
 * 网络变化发送的事件类
 */

public class NetWorkChangeEvent {
    private int stat = 0;

    public NetWorkChangeEvent(int stat) {
        this.stat = stat;
    }

    public int getStat() {
        return stat;
    }
}
