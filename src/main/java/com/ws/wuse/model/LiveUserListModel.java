package com.ws.wuse.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 直播间在线用户: the count and one page of users.
 */
@Getter
@Setter
public class LiveUserListModel {
    private int onlineNum;
    private List<UserInfoModel> onlineList;
}
