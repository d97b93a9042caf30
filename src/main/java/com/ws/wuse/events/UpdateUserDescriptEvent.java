/*
 * Holds a description string and an optional head-image path. Unlike the other holders here, both
 * fields have setters, so the values can still change after the event is built.
 */
package com.ws.wuse.events;

public class UpdateUserDescriptEvent {


    private String userDescript;
    private String urlHeadPath;

    public UpdateUserDescriptEvent(String userDescript, String urlHeadPath) {
        this.userDescript = userDescript;
        this.urlHeadPath = urlHeadPath;
    }

    /**
     * Leaves urlHeadPath null, so getUrlHeadPath returns null for events built this way.
     */
    public UpdateUserDescriptEvent(String userDescript) {
        this.userDescript = userDescript;
    }

    public String getUserDescript() {
        return userDescript;
    }

    public void setUserDescript(String userDescript) {
        this.userDescript = userDescript;
    }

    public String getUrlHeadPath() {
        return urlHeadPath;
    }

    public void setUrlHeadPath(String urlHeadPath) {
        this.urlHeadPath = urlHeadPath;
    }

}
