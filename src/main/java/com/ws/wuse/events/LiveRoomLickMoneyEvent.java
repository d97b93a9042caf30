/*
 * Carries one room id, fixed at construction, with no other state or behaviour.
 */
package com.ws.wuse.events;

/**
 * 聊天房间猜拳的事件类
 */

public class LiveRoomLickMoneyEvent {
    public String getRoomId() {
        return roomId;
    }

    private String roomId;

    public LiveRoomLickMoneyEvent(String roomId) {
        this.roomId = roomId;
    }
}
