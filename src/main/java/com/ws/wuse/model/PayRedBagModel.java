/*
 * Holds one int result flag, which reads 0 when never set.
 */
package com.ws.wuse.model;

public class PayRedBagModel {
    private int resultFlag;//抢取结果

    public int getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }
}
