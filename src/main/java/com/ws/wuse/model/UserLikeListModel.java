/*
 * Holds a single list of UserLikeModel entries, stored and returned by reference, and null until
 * set.
 */
package com.ws.wuse.model;

import java.util.List;

public class UserLikeListModel {

    private List<UserLikeModel> userLikeList;

    public List<UserLikeModel> getUserLikeList() {
        return userLikeList;
    }

    public void setUserLikeList(List<UserLikeModel> userLikeList) {
        this.userLikeList = userLikeList;
    }
}
