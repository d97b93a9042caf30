/*
 * Holds four int level figures, the current level, the current experience, nowLevelTotalExp and
 * nextExp, with plain accessors. The class computes nothing from them, so any progress value, such
 * as myExp against nextExp, must be derived by callers.
 */
package com.ws.wuse.model;

public class GradeModel {
    private int nowLevelTotalExp;
    private int nextExp;
    private int myLevel;
    private int myExp;

    public int getNowLevelTotalExp() {
        return nowLevelTotalExp;
    }

    public void setNowLevelTotalExp(int nowLevelTotalExp) {
        this.nowLevelTotalExp = nowLevelTotalExp;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public int getMyLevel() {
        return myLevel;
    }

    public void setMyLevel(int myLevel) {
        this.myLevel = myLevel;
    }

    public int getMyExp() {
        return myExp;
    }

    public void setMyExp(int myExp) {
        this.myExp = myExp;
    }
}
