/*
 * Wraps a list of UserInfoModel entries as fansList; it stays null until the setter is called.
 */
package com.ws.wuse.model;

import java.util.List;

public class FansListModel {
    private List<UserInfoModel> fansList;

    public List<UserInfoModel> getFansList() {
        return fansList;
    }

    public void setFansList(List<UserInfoModel> fansList) {
        this.fansList = fansList;
    }
}
