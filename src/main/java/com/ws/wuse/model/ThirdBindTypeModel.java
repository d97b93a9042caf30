/*
 * Holds one int bind status, which reads 0 until it is set.
 */
package com.ws.wuse.model;

public class ThirdBindTypeModel {

    private int bindStatus;

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }
}
