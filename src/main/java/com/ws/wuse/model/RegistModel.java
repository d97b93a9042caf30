package com.ws.wuse.model;

/**
 * 注册/重置密码结果: the registered user in userInfo. Same fields as UserInfoFullModel.
 */
public class RegistModel extends UserInfoFullModel {
}
