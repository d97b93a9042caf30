package com.ws.wuse.events;

/**
 * 掉线重新登录事件
 */

public class ReLoginEvent {
}
