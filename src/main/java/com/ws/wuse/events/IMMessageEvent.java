/*
 * Wraps one TIMMessage set at construction; because it is Serializable, the non-transient message
 * field is written along with it when serialized.
 */
package com.ws.wuse.events;

import com.tencent.TIMMessage;

import java.io.Serializable;

/**
 * IM消息事件类
 */

public class IMMessageEvent implements Serializable {

    public TIMMessage getMessage() {
        return message;
    }

    private TIMMessage message;

    public IMMessageEvent(TIMMessage message) {
        this.message = message;
    }
}
