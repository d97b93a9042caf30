/*
 * Keeps a user's basic profile as plain fields, covering identity and image URLs, channel data,
 * long counters, flags, a token, registration type, a bound mobile number and a relation type.
 * Every method is a single get or set with no validation, so values are stored exactly as passed.
 * The user id is a String here, while the list and rank models in this package use int ids, so
 * moving ids between them needs conversion.
 */
package com.ws.wuse.model;

/**
 * 用户基本信息实体类
 */

public class UserBeseModel {
    /**
     * userId is a String, unlike the int userId in the red-bag and recommend models, so matching
     * across them needs Integer.parseInt or String.valueOf.
     */
    private String userId;
    private String userNickName;
    private String userHeadMiniUrl;
    private String userHeadUrl;
    private String userCoverUrl;
    private String userDescript;
    private String userArea;

    /**
     * channelState and channelId are set independently; neither setter checks the other.
     */
    private int channelState;
    private String channelId;
    private int userClass;

    /**
     * Counters are longs that default to 0, so they can exceed the int range used elsewhere.
     */
    private long userFollowNum;
    private long userFansNum;
    private long userRedNum;
    private long userCashNum;
    private long likeNum;
    private long userIncomeRemain;

    private int userXfFlag;
    private int userPayFlag;

    private String userToken;
    /**
     * 注册类型
     */
    private int userRegType;
    /**
     * 用户绑定手机号
     */
    private String userBindMobile;

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    /**
     * An ordinary instance field despite being declared after a method; it defaults to 0.
     */
    private int userRelationType;

    public String getUserArea() {
        return userArea;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserDescript() {
        return userDescript;
    }

    public void setUserDescript(String userDescript) {
        this.userDescript = userDescript;
    }

    public String getUserHeadMiniUrl() {
        return userHeadMiniUrl;
    }

    public void setUserHeadMiniUrl(String userHeadMiniUrl) {
        this.userHeadMiniUrl = userHeadMiniUrl;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public long getUserFollowNum() {
        return userFollowNum;
    }

    public void setUserFollowNum(long userFollowNum) {
        this.userFollowNum = userFollowNum;
    }

    public long getUserFansNum() {
        return userFansNum;
    }

    public void setUserFansNum(long userFansNum) {
        this.userFansNum = userFansNum;
    }

    public long getUserRedNum() {
        return userRedNum;
    }

    public void setUserRedNum(long userRedNum) {
        this.userRedNum = userRedNum;
    }

    public long getUserCashNum() {
        return userCashNum;
    }

    public void setUserCashNum(long userCashNum) {
        this.userCashNum = userCashNum;
    }

    public long getUserIncomeRemain() {
        return userIncomeRemain;
    }

    public void setUserIncomeRemain(long userIncomeRemain) {
        this.userIncomeRemain = userIncomeRemain;
    }

    public long getLikeNum() {
        return likeNum;
    }

    /**
     * Takes an int while the field and getter use long, so Java widens the argument, and values
     * above Integer.MAX_VALUE cannot be set through this method.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getUserRelationType() {
        return userRelationType;
    }

    public void setUserRelationType(int userRelationType) {
        this.userRelationType = userRelationType;
    }

    public String getUserCoverUrl() {
        return userCoverUrl;
    }

    public void setUserCoverUrl(String userCoverUrl) {
        this.userCoverUrl = userCoverUrl;
    }


    public int getUserClass() {
        return userClass;
    }

    public void setUserClass(int userClass) {
        this.userClass = userClass;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public int getUserXfFlag() {
        return userXfFlag;
    }

    public void setUserXfFlag(int userXfFlag) {
        this.userXfFlag = userXfFlag;
    }

    public int getUserPayFlag() {
        return userPayFlag;
    }

    public void setUserPayFlag(int userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getUserRegType() {
        return userRegType;
    }

    public void setUserRegType(int userRegType) {
        this.userRegType = userRegType;
    }

    public String getUserBindMobile() {
        return userBindMobile;
    }

    public void setUserBindMobile(String userBindMobile) {
        this.userBindMobile = userBindMobile;
    }
}
