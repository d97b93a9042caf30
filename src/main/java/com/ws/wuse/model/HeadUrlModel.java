/*
 * Holds one user head URL string with a plain getter and setter.
 */
package com.ws.wuse.model;

public class HeadUrlModel {
    private String userHeadUrl;

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }
}
