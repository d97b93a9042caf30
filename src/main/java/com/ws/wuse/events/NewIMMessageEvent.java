/*
 * Wraps one TIMMessage set at construction; unlike IMMessageEvent, it does not implement
 * Serializable.
 */
package com.ws.wuse.events;

import com.tencent.TIMMessage;

/**
 * 消息列表的有新消息
 */

public class NewIMMessageEvent {

    private TIMMessage message;

    public NewIMMessageEvent(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }
}
