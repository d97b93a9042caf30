/*
 * Holds a login response as nested beans. A stat code sits over a ContentEntity, which carries the
 * token, id, flags, mobile and timestamp plus a UserInfoEntity with the account's profile fields.
 * The types only store values and nothing validates or links them, so userId and userToken exist
 * in both ContentEntity and UserInfoEntity as separate copies that can differ. Every field keeps
 * Java's default (0, false or null) until its setter runs.
 */
package com.ws.wuse.model;

/**
 * 说明:登陆接口bean
 */

public class LoginBean {

    /**
     * Status code of the response, read as 0 when never set.
     */
    private int stat;
    /**
     * Null until set; callers reading getContent().getUserInfo() must check both levels for null.
     */
    private ContentEntity content;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * Login result; its userToken and userId are independent of the copies inside userInfo, and
     * setting one pair leaves the other unchanged.
     */
    public static class ContentEntity {

        /**
         * Token as a String; it reads null when never set.
         */
        private String userToken;
        private int userId;
        private UserInfoEntity userInfo;
        /**
         * An int flag rather than a boolean, so values other than 0 and 1 are kept as given.
         */
        private int isInfoFull;
        private int loginType;
        private String mobile;
        /**
         * Stored as long, so a value such as 1500000000000, beyond the int range, fits without
         * overflow.
         */
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getIsInfoFull() {
            return isInfoFull;
        }

        public void setIsInfoFull(int isInfoFull) {
            this.isInfoFull = isInfoFull;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Account profile. Many fields are typed Object, so their getters return whatever value
         * was stored, and a caller must check its type before treating it as text or a number.
         */
        public static class UserInfoEntity {

            private int userId;
            private int userType;
            private String userToken;
            private String userMobile;
            /**
             * userHeadUrl and userHeadMiniUrl are Object here, while userMobile and
             * userLastLoginImei are String, so only the latter two can be used as text without
             * conversion.
             */
            private Object userHeadUrl;
            private Object userHeadMiniUrl;
            private int userUidentity;
            private int userRegType;
            private int userLastLoginType;
            /**
             * Object-typed, unlike userRegTime, which is a long.
             */
            private Object userLastLoginTime;
            private Object userNickName;
            private Object userArea;
            private int userSign;
            private int userSex;
            private Object userBgUrl;
            private Object userSort;
            private Object userTag;
            /**
             * Plain int counters; unset counts read 0.
             */
            private int userFansNum;
            private int userFollowNum;
            private int userPayFlag;
            private int userRelationType;
            private int userClass;
            private int userAge;
            private Object userWorks;
            private int userPicNum;
            private int userMovNum;
            private String userLastLoginImei;
            private Object userDescript;
            /**
             * Long, so a value above 2147483647 is stored without truncation.
             */
            private long userRegTime;
            private int userStatus;
            /**
             * Its getter is isHasLike, the JavaBean form for a boolean, so property lookup sees
             * the name hasLike.
             */
            private boolean hasLike;
            private Object userBrithday;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getUserToken() {
                return userToken;
            }

            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            /**
             * Returns Object, so passing it where a String is expected needs a cast or
             * String.valueOf, and String.valueOf turns a null value into the text "null".
             */
            public Object getUserHeadUrl() {
                return userHeadUrl;
            }

            public void setUserHeadUrl(Object userHeadUrl) {
                this.userHeadUrl = userHeadUrl;
            }

            public int getUserUidentity() {
                return userUidentity;
            }

            public void setUserUidentity(int userUidentity) {
                this.userUidentity = userUidentity;
            }

            public int getUserRegType() {
                return userRegType;
            }

            public void setUserRegType(int userRegType) {
                this.userRegType = userRegType;
            }

            public int getUserLastLoginType() {
                return userLastLoginType;
            }

            public void setUserLastLoginType(int userLastLoginType) {
                this.userLastLoginType = userLastLoginType;
            }

            public Object getUserLastLoginTime() {
                return userLastLoginTime;
            }

            public void setUserLastLoginTime(Object userLastLoginTime) {
                this.userLastLoginTime = userLastLoginTime;
            }

            public String getUserLastLoginImei() {
                return userLastLoginImei;
            }

            public void setUserLastLoginImei(String userLastLoginImei) {
                this.userLastLoginImei = userLastLoginImei;
            }

            /**
             * Object like userHeadUrl; a null nickname stays null here, with no fallback value.
             */
            public Object getUserNickName() {
                return userNickName;
            }

            public void setUserNickName(Object userNickName) {
                this.userNickName = userNickName;
            }

            public Object getUserArea() {
                return userArea;
            }

            public void setUserArea(Object userArea) {
                this.userArea = userArea;
            }

            public int getUserSign() {
                return userSign;
            }

            public void setUserSign(int userSign) {
                this.userSign = userSign;
            }

            public int getUserSex() {
                return userSex;
            }

            public void setUserSex(int userSex) {
                this.userSex = userSex;
            }

            public Object getUserBgUrl() {
                return userBgUrl;
            }

            public void setUserBgUrl(Object userBgUrl) {
                this.userBgUrl = userBgUrl;
            }

            public Object getUserSort() {
                return userSort;
            }

            public void setUserSort(Object userSort) {
                this.userSort = userSort;
            }

            public Object getUserTag() {
                return userTag;
            }

            public void setUserTag(Object userTag) {
                this.userTag = userTag;
            }

            public int getUserFansNum() {
                return userFansNum;
            }

            public void setUserFansNum(int userFansNum) {
                this.userFansNum = userFansNum;
            }

            public int getUserFollowNum() {
                return userFollowNum;
            }

            public void setUserFollowNum(int userFollowNum) {
                this.userFollowNum = userFollowNum;
            }

            public int getUserPayFlag() {
                return userPayFlag;
            }

            public void setUserPayFlag(int userPayFlag) {
                this.userPayFlag = userPayFlag;
            }

            public int getUserRelationType() {
                return userRelationType;
            }

            public void setUserRelationType(int userRelationType) {
                this.userRelationType = userRelationType;
            }

            public int getUserClass() {
                return userClass;
            }

            public void setUserClass(int userClass) {
                this.userClass = userClass;
            }

            public int getUserAge() {
                return userAge;
            }

            public void setUserAge(int userAge) {
                this.userAge = userAge;
            }

            public Object getUserWorks() {
                return userWorks;
            }

            public void setUserWorks(Object userWorks) {
                this.userWorks = userWorks;
            }

            public int getUserPicNum() {
                return userPicNum;
            }

            public void setUserPicNum(int userPicNum) {
                this.userPicNum = userPicNum;
            }

            public int getUserMovNum() {
                return userMovNum;
            }

            public void setUserMovNum(int userMovNum) {
                this.userMovNum = userMovNum;
            }

            public Object getUserDescript() {
                return userDescript;
            }

            public void setUserDescript(Object userDescript) {
                this.userDescript = userDescript;
            }

            /**
             * Returns the long exactly as stored; no unit conversion happens here, unlike the
             * seconds-to-milliseconds step in IMChatMsgModel.
             */
            public long getUserRegTime() {
                return userRegTime;
            }

            public void setUserRegTime(long userRegTime) {
                this.userRegTime = userRegTime;
            }

            public int getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(int userStatus) {
                this.userStatus = userStatus;
            }

            public Object getUserBrithday() {
                return userBrithday;
            }

            public void setUserBrithday(Object userBrithday) {
                this.userBrithday = userBrithday;
            }

            public boolean isHasLike() {
                return hasLike;
            }

            public void setHasLike(boolean hasLike) {
                this.hasLike = hasLike;
            }

            public Object getUserHeadMiniUrl() {
                return userHeadMiniUrl;
            }

            public void setUserHeadMiniUrl(Object userHeadMiniUrl) {
                this.userHeadMiniUrl = userHeadMiniUrl;
            }
        }
    }
}
