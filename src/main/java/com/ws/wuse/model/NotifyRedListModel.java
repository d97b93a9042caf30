/*
 * Wraps redList, a list of NotifyModel entries returned as stored; it is null until set.
 */
package com.ws.wuse.model;

import java.util.List;

public class NotifyRedListModel {
    private List<NotifyModel> redList;

    public List<NotifyModel> getRedList() {
        return redList;
    }

    public void setRedList(List<NotifyModel> redList) {
        this.redList = redList;
    }
}
