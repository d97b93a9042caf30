package com.ws.wuse.events;

/**
 * 我的关注事件类
 */

public class MeAddFocusEvent {

}
