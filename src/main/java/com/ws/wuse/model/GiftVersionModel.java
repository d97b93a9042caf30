/*
 * Holds one version string, checkPresentVersion, set and read as is; it stays null until set.
 */
package com.ws.wuse.model;

public class GiftVersionModel {
    private String checkPresentVersion;

    public void setCheckPresentVersion(String version) {
        checkPresentVersion = version;
    }

    public String getCheckPresentVersion() {
        return checkPresentVersion;
    }

}
