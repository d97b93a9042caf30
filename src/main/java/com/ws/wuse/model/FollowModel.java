package com.ws.wuse.model;

/**
 * Holds one result flag as a raw int. The value is not checked.
 */
public class FollowModel {
    private int resultFlag;

    public int getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }
}
