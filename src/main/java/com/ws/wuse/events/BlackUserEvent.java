/*
 * Wraps one user id, set at construction and read through getUserId.
 */
package com.ws.wuse.events;

/**
 * 拉黑或移除黑名单
 */

public class BlackUserEvent {
    public String getUserId() {
        return userId;
    }

    private String userId;

    public BlackUserEvent(String userId) {

        this.userId = userId;
    }

}
