/*
 * Wraps a single ChannelModel as channelInfo, with a plain getter and setter.
 */
package com.ws.wuse.model;

public class ChannelInfoModel {
    private ChannelModel channelInfo;

    public ChannelModel getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelModel channelInfo) {
        this.channelInfo = channelInfo;
    }
}
