/*
 * Carries an action code with at most one kind of payload, chosen by the constructor used: a
 * selected id, an int result, a list of video ids, or a flag with one video id. Fields that
 * constructor skips keep Java defaults (null, 0 or false) and are never changed afterwards, so
 * getAction is what tells a reader which getter holds data.
 */
package com.ws.wuse.events;

import java.util.ArrayList;

/**
 * video播放事件
 */

public class AVLiveEvent {

    public static int ACTION_SURFACE_CREATED = 1;//直播添加画面
    public static int FIRST_VIDEO_RENDERED = 2;//播放出画面
    public static int ACTION_START_CONTEXT_COMPLETE = 3;//进入房间完成
    public static int ACTION_CAMERA_OPEN_IN_LIVE = 4;//开闭摄像头
    public static int ACTION_CAMERA_CLOSE_IN_LIVE = 5;//开闭摄像头
    public static int ACTION_CHANGE_AUTH_ROLE = 6;//改变权限回调

    /**
     * These codes start at 0x10001 (65537), so they can never equal the 1 to 6 codes above; keep
     * any new code out of both ranges so a comparison on getAction stays unambiguous.
     */
    public static int ACTION_BTN_FILTER = 0x10001;//美颜
    public static int ACTION_BTN_CLOSE = 0x10002;//退出
    public static int ACTION_BTN_CAMERA = 0x10003;//摄像头
    public static int ACTION_REENTER_AVROOM = 0x10004;
    public static int ACTION_RELOGIN = 0x10005;//重新登录
    public static int ACTION_ROOM_NOT_EXIST = 0x10006;

    public String getSelectedId() {
        return selectedId;
    }

    private int action;
    private int result;
    private String selectedId;
    private ArrayList<String> videoIds;
    private boolean leverChange;
    private String videoId;

    public AVLiveEvent(int action, String selectedId) {
        this.action = action;
        this.selectedId = selectedId;
    }

    /**
     * A result of 0 is also what every other constructor leaves behind.
     */
    public AVLiveEvent(int action, int result) {
        this.action = action;
        this.result = result;
    }

    public AVLiveEvent(int action, ArrayList<String> videoIds) {
        this.action = action;
        this.videoIds = videoIds;
    }

    public AVLiveEvent(int action, boolean leverChange, String videoId) {
        this.action = action;
        this.leverChange = leverChange;
        this.videoId = videoId;
    }

    public AVLiveEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public int getResult() {
        return result;
    }

    public ArrayList<String> getVideoIds() {
        return videoIds;
    }

    public boolean isLeverChange() {
        return leverChange;
    }

    public String getVideoId() {
        return videoId;
    }
}
