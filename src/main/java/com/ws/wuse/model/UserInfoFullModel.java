/*
 * Pairs an int isInfoFull flag with the UserInfoModel it refers to; the flag reads 0 and the user
 * info null until their setters run.
 */
package com.ws.wuse.model;

/**
 * 判断用户信息是否完整
 */

public class UserInfoFullModel {
    private int isInfoFull;
    private UserInfoModel userInfo;

    public int getIsInfoFull() {
        return isInfoFull;
    }

    public void setIsInfoFull(int isInfoFull) {
        this.isInfoFull = isInfoFull;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
}
