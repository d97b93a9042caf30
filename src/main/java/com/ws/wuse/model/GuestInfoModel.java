package com.ws.wuse.model;

/**
 * 用户信息 (userInfo). The reply has the same fields as UserInfoFullModel, so it is that model
 * under the name its callers use.
 */
public class GuestInfoModel extends UserInfoFullModel {
}
