package com.ws.wuse.events;

/**
 * 关注页面刷新事件
 */

public class RefreshFollowEvent {
}
