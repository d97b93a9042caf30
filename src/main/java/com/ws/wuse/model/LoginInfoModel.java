package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.io.Serializable;

/**
 * Serializable, but it declares no serialVersionUID. The default one is derived from the class
 * shape, so changing fields stops older serialized copies from being read back. userInfo must also
 * be serializable for writing to succeed.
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

    // 绑定下列 native 方法的实现
    static {
        // The native accessors below have no Java bodies. They depend on this block having run
        // when the class is loaded.
        fixHelper.fixfunc(new int[]{1142, 1143, 1144, 1145, 1146, 1147, 1148, 1149, 1150, 1151, 1152, 1153, 1154, 1155,
                1156, 1157, 1158, 1159, 1160, 1161, 1162, 1163, 1164, 1165, 1166, 1167});
        // SDK_INT is never below 1, so this body does not run. It only keeps a reference to
        // Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public native int getLoginType();

    public native void setLoginType(int loginType);

    public native int getUserId();

    public native void setUserId(int userId);

    public native int getUserRegType();

    public native void setUserRegType(int userRegType);

    public native int getBalance();

    public native void setBalance(int balance);

    public native String getUserHeadUrl();

    public native void setUserHeadUrl(String userHeadUrl);

    public native String getUserToken();

    public native void setUserToken(String userToken);

    public native int getIsInfoFull();

    public native void setIsInfoFull(int isInfoFull);

    public native long getTimestamp();

    public native void setTimestamp(long timestamp);

    public native String getMobile();

    public native void setMobile(String mobile);

    public native UserInfoModel getUserInfo();

    public native void setUserInfo(UserInfoModel userInfo);

    public native String getUserSig();

    public native void setUserSig(String usersig);

    public native String getUserBindMobile();

    public native void setUserBindMobile(String userBindMobile);

    /**
     * toString is native too, so it has no Java body to inspect.
     */
    @Override
    public native String toString();
}
