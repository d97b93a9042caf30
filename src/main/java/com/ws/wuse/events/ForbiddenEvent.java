package com.ws.wuse.events;

/**
 * 封禁事件
 */

public class ForbiddenEvent {
}
