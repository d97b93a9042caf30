/*
 * Pairs a type code with either a user id or a TIMMessage, depending on which constructor is used;
 * the other one stays null. Nothing checks that the type is one of the seven TYPE_ constants (1 to
 * 7), so any int is stored as given.
 */
package com.ws.wuse.events;

import com.tencent.TIMMessage;

/**
 * 连麦事件
 */

public class LiveLinkEvent {
    /**
     * 申请连麦
     */
    public static final int TYPE_REQUEST_LINK_ON = 1;
    /**
     * 申请断开连麦
     */
    public static final int TYPE_REQUEST_LINK_OFF = 2;
    /**
     * 观众确定连麦
     */
    public static final int TYPE_LINK_ON_RESURE = 3;
    /**
     * 观众拒绝连麦
     */
    public static final int TYPE_LINK_ON_DENIAL = 4;
    /**
     * 主播准许连麦
     */
    public static final int TYPE_LINK_ON = 5;
    /**
     * 主播断开连麦
     */
    public static final int TYPE_LINK_OFF = 6;
    /**
     * 占线
     */
    public static final int TYPE_LINK_BUSY = 7;

    public int getType() {
        return type;
    }

    private int type;//见上方TYPE_常量
    private String userId;
    private TIMMessage message;

    /**
     * Leaves message null, so getMessage returns null for events built this way.
     */
    public LiveLinkEvent(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    /**
     * Leaves userId null, so getUserId returns null here.
     */
    public LiveLinkEvent(int type, TIMMessage message) {
        this.type = type;
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public TIMMessage getMessage() {
        return message;
    }
}
