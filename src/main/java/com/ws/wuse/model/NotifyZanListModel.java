/*
 * Wraps userLikeList, a list of NotifyModel entries kept and returned as stored; it is null until
 * set.
 */
package com.ws.wuse.model;

import java.util.List;

public class NotifyZanListModel {

    private List<NotifyModel> userLikeList;



    public List<NotifyModel> getUserLikeList() {
        return userLikeList;
    }

    public void setUserLikeList(List<NotifyModel> userLikeList) {
        this.userLikeList = userLikeList;
    }
}
