/*
 * Holds one RedbagModel reference, returned by getRedbag exactly as it was passed to the
 * constructor.
 */
package com.ws.wuse.events;

import com.ws.wuse.model.RedbagModel;

/**
 * 聊天房间发送红包事件类
 */

public class SendRedbagEvent {
    private RedbagModel redbag;

    public SendRedbagEvent(RedbagModel redbag) {
        this.redbag = redbag;
    }

    public RedbagModel getRedbag() {
        return redbag;
    }
}
