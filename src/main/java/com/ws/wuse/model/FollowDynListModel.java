/*
 * Wraps a list of DynamicModel entries as followDynList; the getter and setter pass the list
 * itself.
 */
package com.ws.wuse.model;

import java.util.List;

public class FollowDynListModel {
    private List<DynamicModel> followDynList;

    public List<DynamicModel> getFollowDynList() {
        return followDynList;
    }

    public void setFollowDynList(List<DynamicModel> followDynList) {
        this.followDynList = followDynList;
    }
}
