/*
 * Holds an int result flag and a message string; the class gives no meaning to any flag value and
 * accepts a null message.
 */
package com.ws.wuse.model;

public class FollowModel {
    private int resultFlag;
    private String message;

    public int getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
