package com.ws.wuse.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 我的直播记录. Each entry carries the channel fields of UserInfoModel (title, start/end time,
 * online and red bag counts, room id).
 */
@Getter
@Setter
public class MyChannelModel {
    private List<UserInfoModel> channelList;
}
