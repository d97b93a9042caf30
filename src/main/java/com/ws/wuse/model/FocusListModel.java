/*
 * Wraps a list of UserInfoModel entries as followList; the setter stores the given list itself.
 */
package com.ws.wuse.model;

import java.util.List;

public class FocusListModel {
    private List<UserInfoModel> followList;

    public List<UserInfoModel> getFollowList() {
        return followList;
    }

    public void setFollowList(List<UserInfoModel> follow) {
        followList = follow;
    }
}
