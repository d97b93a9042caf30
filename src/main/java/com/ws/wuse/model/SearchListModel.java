/*
 * Wraps search results as a list of UserInfoModel entries, which stays null until setSearchList is
 * called.
 */
package com.ws.wuse.model;

import java.util.List;

public class SearchListModel {
    private List<UserInfoModel> searchList;

    public List<UserInfoModel> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<UserInfoModel> searchList) {
        this.searchList = searchList;
    }
}
