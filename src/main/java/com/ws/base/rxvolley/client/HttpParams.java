/*
 * Collects request fields as text values and file values in two separate insertion-ordered maps,
 * and renders the text ones as a UTF-8 urlencoded body. hasFile tells the sender which body
 * encoding to use. The getters hand out the live maps, so changes made through them show up in
 * later encoding.
 */
package com.ws.base.rxvolley.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: 文本字段与文件字段. 同名字段后放的覆盖先放的.
 * 没有文件时以 application/x-www-form-urlencoded (UTF-8) 发送, 有文件时以 multipart/form-data 发送
 */
public class HttpParams {

    /**
     * LinkedHashMap keeps first-insertion order, so a key that is put again keeps its original
     * place but takes the new value.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    /** null 作为空字符串发送 */
    public void put(String key, String value) {
        urlParams.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public boolean hasFile() {
        return !fileParams.isEmpty();
    }

    /**
     * 文本字段的 urlencoded 形式: k1=v1&k2=v2
     */
    public String getUrlEncodedParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns spaces into '+', e.g. a="x y" then b="1" gives "a=x+y&b=1".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
