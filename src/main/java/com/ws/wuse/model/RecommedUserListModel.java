/*
 * Wraps one list of UserInfoModel entries for recommended users; the list stays null until
 * setRecommendUserList is called.
 */
package com.ws.wuse.model;

import java.util.List;

/**
 * 推荐用户
 */

public class RecommedUserListModel {
    private List<UserInfoModel> recommendUserList;

    public List<UserInfoModel> getRecommendUserList() {
        return recommendUserList;
    }

    public void setRecommendUserList(List<UserInfoModel> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }
}
