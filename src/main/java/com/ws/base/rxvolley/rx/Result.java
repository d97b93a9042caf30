package com.ws.base.rxvolley.rx;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 一次 HTTP 请求的响应: 地址, 响应头, 响应体, 状态码
 */
public class Result {
    public final String url;
    public final Map<String, String> headers;
    public final byte[] data;
    /** HTTP 状态码 */
    public final int errorCode;

    public Result(String url, Map<String, String> headers, byte[] data, int errorCode) {
        this.url = url;
        this.headers = headers;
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
