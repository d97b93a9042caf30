/*
 * Wraps one DynamicModel as dynInfo, with a plain getter and setter.
 */
package com.ws.wuse.model;

public class DynamicModelList {
    private DynamicModel dynInfo;

    public DynamicModel getDynInfo() {
        return dynInfo;
    }

    public void setDynInfo(DynamicModel dynInfo) {
        this.dynInfo = dynInfo;
    }
}
