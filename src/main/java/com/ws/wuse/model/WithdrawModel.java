/*
 * Pairs a rechargeFlag string with an int userType through plain getters and setters; nothing is
 * checked, so the fields stay null and 0 until set.
 */
package com.ws.wuse.model;

public class WithdrawModel {

    private String rechargeFlag;
    private int userType;

    public String getRechargeFlag() {
        return rechargeFlag;
    }

    public void setRechargeFlag(String rechargeFlag) {
        this.rechargeFlag = rechargeFlag;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
