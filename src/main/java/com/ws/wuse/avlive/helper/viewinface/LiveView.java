/*
 * Callbacks a live-streaming view implements for host video visibility, push-stream start and
 * stop, recording start and stop results, and thumbs-up refresh.
 */
package com.ws.wuse.avlive.helper.viewinface;

import com.tencent.av.TIMAvManager;

import java.util.List;

/**
 * 直播接口基类
 */

public interface LiveView extends MvpView {

    //判断是否需要显示房主端的视频画面
    void showVideoView(boolean has, String id);

    /**
     * 初始化客户端推流成功
     */
    void pushStreamSucc(TIMAvManager.StreamRes streamRes);

    /**
     * 停止直播
     */
    void stopStreamSucc();

    /**
     * Carries the stop outcome and the list of recording file strings.
     */
    void stopRecordCallback(boolean isSucc,List<String> recordFiles);

    void startRecordCallback(boolean isSucc);

    /**
     * 点赞更新
     */
    void refreshThumbUp();
}
