/*
 * Reply listing channels for the hot, following and nearby tabs.
 */
package com.ws.wuse.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 直播间列表 (热门/关注/附近)
 */
@Getter
@Setter
public class ChannelListModel {
    private List<ChannelModel> channelList;
}
