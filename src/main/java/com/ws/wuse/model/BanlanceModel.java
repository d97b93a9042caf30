/*
 * Holds three int values, a bind flag, a remaining income figure and a balance, each read and
 * written through plain accessors with no checks or derived values.
 */
package com.ws.wuse.model;

public class BanlanceModel {
    private int bindFlag;
    private int userIncomeRemain;
    private int balance;

    public int getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(int bindFlag) {
        this.bindFlag = bindFlag;
    }

    public int getUserIncomeRemain() {
        return userIncomeRemain;
    }

    public void setUserIncomeRemain(int userIncomeRemain) {
        this.userIncomeRemain = userIncomeRemain;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
