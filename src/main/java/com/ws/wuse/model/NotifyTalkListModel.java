/*
 * Wraps a list of NotifyModel entries one level deep. Callers reach them through
 * getUserDiscussList().getDiscuss(), and either level reads null when never set.
 */
package com.ws.wuse.model;

import java.util.List;

public class NotifyTalkListModel {

    private UserDiscussListEntity userDiscussList;

    public UserDiscussListEntity getUserDiscussList() {
        return userDiscussList;
    }

    public void setUserDiscussList(UserDiscussListEntity userDiscussList) {
        this.userDiscussList = userDiscussList;
    }

    public static class UserDiscussListEntity {
        private List<NotifyModel> discuss;

        public List<NotifyModel> getDiscuss() {
            return discuss;
        }

        public void setDiscuss(List<NotifyModel> discuss) {
            this.discuss = discuss;
        }
    }
}
