/*
 * Reply of opening a live room: wraps the new channel.
 */
package com.ws.wuse.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 开启直播间后返回的频道
 */
@Getter
@Setter
public class ChannelJsonModel {
    private ChannelModel channel;
}
