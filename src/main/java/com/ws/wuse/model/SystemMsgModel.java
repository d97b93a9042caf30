package com.ws.wuse.model;

/**
 * 最新系统消息. MainActivity parses it from the systemMsg reply and keeps it in WSApp; no screen
 * reads a field of it yet.
 */
public class SystemMsgModel {
}
