/*
 * Holds one int result flag, which reads 0 until it is set.
 */
package com.ws.wuse.model;

public class ResultFlagModel {

    private int resultFlag;

    public int getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }
}
