package com.ws.base.rxvolley.client;

/**
 * 上传 / 下载进度, 在主线程回调
 */
public interface ProgressListener {
    /**
     * @param transferredBytes 已传输的字节数
     * @param totalSize        总字节数, 未知时为 -1
     */
    void onProgress(long transferredBytes, long totalSize);
}
