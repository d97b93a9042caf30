/*
 * Holds an int cash sum and two lists of rank entries that share the RedRankListEntity shape. Each
 * entry carries a user id, nickname, head URL, an int amountSum and three int flags. All fields
 * are stored as given, with no sorting, totals or checks done here.
 */
package com.ws.wuse.model;

import java.util.List;

public class RedRankListModel {

    /**
     * Stored as given; nothing here adds up amountSum over the entries to produce it.
     */
    private int cashSum;
    /**
     * Both lists are null until filled, and nothing here keeps them in rank order or free of
     * duplicate user ids.
     */
    private List<RedRankListEntity> redRankList;
    private List<RedRankListEntity> incomeTotalRankList;

    public int getCashSum() {
        return cashSum;
    }

    public void setCashSum(int cashSum) {
        this.cashSum = cashSum;
    }

    public List<RedRankListEntity> getRedRankList() {
        return redRankList;
    }

    public List<RedRankListEntity> getIncomeTotalRankList() {
        return incomeTotalRankList;
    }

    public void setRedRankList(List<RedRankListEntity> redRankList) {
        this.redRankList = redRankList;
    }

    public static class RedRankListEntity {
        private int userId;
        private String userNickName;
        private String userHeadUrl;
        /**
         * amountSum is an int, so a total above Integer.MAX_VALUE cannot be represented and must
         * stay within int range.
         */
        private int amountSum;
        private int userXfFlag;
        private int userClass;
        /**
         * userXfFlag, userClass and userPayFlag default to 0 and accept any int without checks.
         */
        private int userPayFlag;

        public int getUserXfFlag() {
            return userXfFlag;
        }

        public void setUserXFlag(int userXfFlag) {
            this.userXfFlag = userXfFlag;
        }

        public int getUserClass() {
            return userClass;
        }

        public void setUserClass(int userClass) {
            this.userClass = userClass;
        }

        public int getUserPayFlag() {
            return userPayFlag;
        }

        public void setUserPayFlag(int userPayFlag) {
            this.userPayFlag = userPayFlag;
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

        public int getAmountSum() {
            return amountSum;
        }

        public void setAmountSum(int amountSum) {
            this.amountSum = amountSum;
        }
    }
}
