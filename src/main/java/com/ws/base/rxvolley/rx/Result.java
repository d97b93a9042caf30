package com.ws.base.rxvolley.rx;

import java.nio.charset.Charset;

/**
 * 一次 HTTP 请求的响应: 响应体, 状态码
 */
public class Result {
    public final byte[] data;
    /** HTTP 状态码 */
    public final int errorCode;

    public Result(byte[] data, int errorCode) {
        this.data = data;
        this.errorCode = errorCode;
    }

    /**
     * 响应体按 UTF-8 解码的文本
     */
    public String getMessage() {
        return data == null ? null : new String(data, Charset.forName("UTF-8"));
    }
}
