/*
 * Server reply holding the blocked users as full user entries.
 */
package com.ws.wuse.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 黑名单列表
 */
@Getter
@Setter
public class BlackListModel {
    private List<UserInfoModel> users;
}
