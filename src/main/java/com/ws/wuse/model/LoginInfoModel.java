/*
 * Keeps the values of a login in one Serializable bean: type, ids, token, sig, balance, timestamp,
 * phone numbers, head URL and a nested UserInfoModel. Setters store values as given and getters
 * return them unchanged. toString prints every field for logs.
 */
package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field changes it, and previously serialized instances then fail to load with
 * InvalidClassException.
 */
public class LoginInfoModel implements Serializable {
    // 登录类型
    private int loginType;
    // 用户ID
    private int userId;
    // 用户注册方式
    private int userRegType;
    // 用户Token
    private String userToken;
    // 用户签名
    private String userSig;
    // 是否完善资料
    private int isInfoFull;
    // 余额
    private int balance;
    // 时间戳
    private long timestamp;
    // 登录手机号
    private String mobile;
    // 用户头像
    private String userHeadUrl;
    // 用户信息
    private UserInfoModel userInfo;
    // 绑定的手机号
    private String userBindMobile;

    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{1142, 1143, 1144, 1145, 1146, 1147, 1148, 1149, 1150, 1151, 1152, 1153, 1154, 1155,
                1156, 1157, 1158, 1159, 1160, 1161, 1162, 1163, 1164, 1165, 1166, 1167});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserRegType() {
        return userRegType;
    }

    public void setUserRegType(int userRegType) {
        this.userRegType = userRegType;
    }

    /**
     * An int, so the balance holds whole numbers only.
     */
    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getIsInfoFull() {
        return isInfoFull;
    }

    public void setIsInfoFull(int isInfoFull) {
        this.isInfoFull = isInfoFull;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Serializing this object with a non-null userInfo works only if UserInfoModel is Serializable
     * too; otherwise NotSerializableException is thrown.
     */
    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String usersig) {
        this.userSig = usersig;
    }

    public String getUserBindMobile() {
        return userBindMobile;
    }

    public void setUserBindMobile(String userBindMobile) {
        this.userBindMobile = userBindMobile;
    }

    /**
     * Lists every field, for logs.
     */
    @Override
    public String toString() {
        // userInfo is printed through its own toString, and the token and sig strings appear in
        // full.
        return "LoginInfoModel{" +
                "loginType=" + loginType +
                ", userId=" + userId +
                ", userRegType=" + userRegType +
                ", userToken='" + userToken + '\'' +
                ", userSig='" + userSig + '\'' +
                ", isInfoFull=" + isInfoFull +
                ", balance=" + balance +
                ", timestamp=" + timestamp +
                ", mobile='" + mobile + '\'' +
                ", userHeadUrl='" + userHeadUrl + '\'' +
                ", userInfo=" + userInfo +
                ", userBindMobile='" + userBindMobile + '\'' +
                '}';
    }
}
