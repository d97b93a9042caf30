package com.ws.wuse.events;

/**
 * 修改昵称成功: carries the new nickname for the screens that show it.
 */
public class UpdateUserNickNameEvent {
    private String userNickName;

    public UpdateUserNickNameEvent(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserNickName() {
        return userNickName;
    }
}
