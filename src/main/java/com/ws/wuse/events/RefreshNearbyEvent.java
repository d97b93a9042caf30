package com.ws.wuse.events;

/**
 * 附近页面刷新事件
 */

public class RefreshNearbyEvent {
}
