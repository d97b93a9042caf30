/*
 * Carries an int cash sum together with a list of per-user red-bag records, each bundling an
 * amount, a time value, the user's id, nickname and head image URL, and several int flags. Both
 * levels are plain get and set holders with no checks or derived values. cashSum is stored as
 * given and is never computed from the records.
 */
package com.ws.wuse.model;

import java.util.List;

public class RedLiveListMode {

    private int cashSum;
    /**
     * Null until set, so a reader must treat a missing list separately from an empty one.
     */
    private List<RedRecordEntity> redRecord;

    public int getCashSum() {
        return cashSum;
    }

    public void setCashSum(int cashSum) {
        this.cashSum = cashSum;
    }

    public List<RedRecordEntity> getRedRecord() {
        return redRecord;
    }

    public void setRedRecord(List<RedRecordEntity> redRecord) {
        this.redRecord = redRecord;
    }

    public static class RedRecordEntity {
        private int cashAmount;
        /**
         * cashTime is a long, so it can hold values beyond the int range used by the other numeric
         * fields; nothing here converts it to a date.
         */
        private long cashTime;
        private int userId;
        private String userNickName;
        private String userHeadUrl;
        /**
         * category, userClass and userPayFlag are ints with no range checks and read 0 when never
         * set.
         */
        private int category;
        private int userClass;
        private int userPayFlag;

        public int getUserClass() {
            return userClass;
        }

        public void setUserClass(int userClass) {
            this.userClass = userClass;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public long getCashTime() {
            return cashTime;
        }

        public void setCashTime(long cashTime) {
            this.cashTime = cashTime;
        }

        public int getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(int cashAmount) {
            this.cashAmount = cashAmount;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getUserPayFlag() {
            return userPayFlag;
        }

        public void setUserPayFlag(int userPayFlag) {
            this.userPayFlag = userPayFlag;
        }
    }
}
