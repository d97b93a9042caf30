package com.ws.wuse.events;

/**
 * 圈圈页面刷新事件
 */

public class RefreshLiveEvent {
}
