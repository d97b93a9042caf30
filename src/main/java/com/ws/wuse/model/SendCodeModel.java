package com.ws.wuse.model;

/**
 * 发送验证码结果: stat and message, the same fields as JsonModel.
 */
public class SendCodeModel extends JsonModel {
}
