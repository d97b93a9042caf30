package com.ws.base.rxvolley.client;

/**
 * 一次请求的回调. onPreStart 在发起请求的线程上立即调用, 其余都在主线程,
 * 顺序为 onPreHttp, onSuccess 或 onFailure, 最后 onFinish
 */
public abstract class HttpCallback {

    /** 请求加入队列之前 (调用方线程) */
    public void onPreStart() {
    }

    /** 开始网络请求之前 */
    public void onPreHttp() {
    }

    /** 2xx 响应, 内容按 UTF-8 解码; 下载时为保存的文件路径 */
    public void onSuccess(String t) {
    }

    /**
     * @param errorNo HTTP 状态码, 网络异常时为 -1
     * @param strMsg  错误内容
     */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** 成功或失败之后总会调用 */
    public void onFinish() {
    }
}
