/*
 * Holds the app's shared constants: chat command codes, push and live-streaming ids, role and
 * relation codes, key names, display strings, storage paths and the server base URL. The SD card
 * paths are built once, when the class first loads. Static initializers run in the order they are
 * written, so URL_LIVE_LIST first gets a value from HTTP_URL's starting value. The static block
 * then sets HTTP_URL and BUGLY_ID and, when DEBUG is false, rebuilds URL_LIVE_LIST. HTTP_URL,
 * BUGLY_ID and URL_LIVE_LIST are the only mutable fields here.
 */
package com.ws.wuse.app;

import com.ws.base.utils.SDCardUtils;

/**
 *  app配置文件
 */
public final class Constant {

    /** 直播聊天AVIMCMD*/
    public static final int AVIMCMD_EnterLive = 1;  // 用户加入直播
    /**
     * Each command code is a distinct int, so a receiver can tell commands apart with a switch;
     * None is 0 and Text is -1, which keeps both apart from the positive codes.
     */
    public static final int AVIMCMD_ExitLive = 2;   // 用户退出直播

    public static final int AVIMCMD_Praise = 3;     // 用户点赞
    public static final int AVIMCMD_None = 0;
    public static final int AVIMCMD_Text = -1;      // 文本消息

    /** 小米推送*/
    public static final String MIPUSH_APPID = "YOUR_MIPUSH_APP_ID";
    public static final String MIPUSH_APPKEY = "YOUR_MIPUSH_APP_KEY";
    /**
     * Business ids for the two push channels; they differ so each channel can be told apart.
     */
    public static final int MIPUSH_BUSSID = 125;

    public static final int HWPUSH_BUSSID = 130;

    /** 腾讯直播*/
    public static final int TSL_SDK_APPID = 0;     // sdkappid to be assigned
    public static final String TSL_ACCOUNT_TYPE = "YOUR_TSL_ACCOUNT_TYPE";        // accounttype to be assigned
    /**
     * The upper bound on video views in a linked live session.
     */
    public static final int TSL_VIDEO_VIEW_MAX = 4;         // 腾讯连麦直播最多支持个数
    public static final int AUDIO_VOICE_CHAT_MODE = 0;

    /** 广播消息*/
    public static final String ACTION_START_MAINACTIVIRT = "com.ws.wuse.ACTION_START_MAINACTIVIOUNTRT";
    public static final String ACTION_NEW_TIMMESSAGE_COMPLETE = "com.ws.wuse.ACTION_NEW_TIMMESSAGE_COMPLETE";


    public static final long HOST_AUTH = -1;     // 超级用户
    public static final long NORMAL_MEMBER_AUTH = 0xAA;   // 普通用户
    public static final long VIDEO_MEMBER_AUTH = -1; // 视频连麦用户


    public static final int NOTICE_ACCOUNT = 2;     // 通知账号
    public static final int SYSTEM_ACCOUNT = 1;     // 系统账号

    /**
     * Relation codes run from 0 to 5 with no gaps, one value per state.
     */
    public static final int USER_RELATION_NORMAL = 0;
    public static final int USER_RELATION_ATTENTION = 1;
    public static final int USER_RELATION_FANS = 2;
    public static final int USER_RELATION_FRIEND = 3;
    public static final int USER_RELATION_BLACK = 4;
    public static final int USER_RELATION_PULLED_BLACK = 5;


    public static final int IS_ALREADY_MEMBER = 10013;  // 已入群错误码
    public static final String APPLY_CHATROOM = "申请加入";

    public static final String PRIMARYCHAT_KEY = "PrimaryChat";
    public static final String CMD_PARAM = "actionParam";
    public static final String CMD_KEY = "userAction";


    /**
     * Each request is a distinct string, so a receiver can match on it with equals.
     */
    public static final String LINK_ON = "RequestOnWheat";      // 上麦请求
    public static final String LINK_ON_DENIAL = "DenialOnWheat";    // 拒绝上麦
    public static final String LINK_ON_RESURE = "ResureOnWheat";    // 同意上麦
    public static final String LINK_ON_BUSY  = "BusyOnWheat";     // 插麦
    public static final String LINK_OFF = "RequestOffWheat";    // 下麦请求

    public static final String HOST_ROLE = "Host";                  // 群主权限
    public static final String NORMAL_MEMBER_ROLE = "WuseLiveNormal";   // 观众权限
    public static final String VIDEO_MEMBER_ROLE = "WuseLiveInter";     // 视频连麦观众权限

    public final static String BASE_DIR = "/wuse";
    /**
     * These paths use the value getSDCardPath returns when Constant first loads; later changes to
     * the storage location do not update them.
     */
    public final static String TMP_DIR = SDCardUtils.getSDCardPath() + BASE_DIR + "/tmp";
    public final static String AUDIO_DIR = SDCardUtils.getSDCardPath() + BASE_DIR + "/audio";
    public final static String VIDEO_DIR = SDCardUtils.getSDCardPath() + BASE_DIR + "/video";

    public final static String TAG = "TAG";
    public final static String NULL = "";
    public final static String SPACE = " ";
    public final static String COLON =  "：";
    public final static String COMMA = ",";
    public final static String LEFT_BRACKET = "(";
    public final static String RIGHT_BRACKET = ")";
    public final static String YUAN = "元";
    public final static String PNG = ".png";
    public final static String NUM = "张";

    public final static String TYPE_SYSTEM_MESSAGE = "personalLetter";
    public final static String TYPE_PUSH_MESSAGE = "pushMsg";

    public final static String TYPE_SYSTEM_CLOSE_CHANNEL = "closeChannelPop";

    public final static String data = "data";
    public final static String time = "time";
    public final static String from = "from";
    public final static String flag ="flag";

    public final static String login = "login";
    public final static String regist ="regist";
    public final static String forget = "forget";

    public final static String isLogin = "isLogin";
    public final static String isExit = "isExit";
    public final static String isReLogin = "isReLogin";
    public final static String isExitApp = "isExitApp";

    public final static String splash = "splash";
    public final static String isFirstPulishLive = "isFirstPulishLive";
    public final static String isFirstLive = "isFirstLive";
    public final static String isPulishVideo = "isPulishVideo";

    public final static String userNickName = "userNickName";
    public final static String userHeadUrl = "userHeadUrl";

    public final static String SAVE_ADV_VIDEO_URL = "saveAdvVideoUrl";
    public final static String SAVE_ADV_VIDEO_DELAY = "saveAdvVideoDelay";
    public final static String SAVE_ADV_VIDEO_JUMP_URL = "saveAdvVideoJumpUrl";
    public final static String IS_CLICK_SPLASH_ME = "isClickSplashMe";
    public final static String IS_PAYMENT = "isPayment"; // 是否支付服务
    public final static String IS_FIRST_OPEN_LIVE = "isFirstOpenLive";// 是否是第一次开启直播


    public static final String SHARE_DYN = "拒绝浮夸，我的大片我做主，赶快来围观!";
    public static final String SHARE_LIVE_FOOT = "正在直播，一起来观看";
    public static final String SHARE_LIVE_HEAD = "拒绝浮夸，我的直播听我说，";
    public static final String EXTRA_MESSAGE_RESULT = "EXTRA_MESSAGE_RESULT";

    /** 缓存路径*/
    public final static String CACHE_PATH = "/sdcard/wuse";
    /**
     * An absolute path inside CACHE_PATH.
     */
    public final static String UPDATA_PATH = "/sdcard/wuse/wuse.apk";
    public final static String VERSION_NAME = "3.0";
    public final static String VERSION_CODE = "3.0";

    public static final String GONG_XIAN = "贡献";
    public static final String HONG_BAO = "红包";
    public static final String NOTICE_KEY = "pushOffLine";

    public static final String ICON_URL = "http://203.0.113.10:72/wuse-file/wuse-common/ic_launcher.png";

    public final static String replaceSensitiveWord = "**";

    private static final String DEV_URL = "http://test.app-server.example/";    // 开发环境的接口路径
    private static final String REC_URL = "https://www.app-server.example/";

    /**
     * Not final: the starting value is replaced in the static block below.
     */
    public static String HTTP_URL = "https://www.app-server.example/";

    public static final String SDCARD = SDCardUtils.getSDCardPath();
    public static final String CAMERA = SDCARD + "/wuse/camera/";


    private static final String DEV_BUGLY_ID = "YOUR_DEV_BUGLY_APP_ID";    // 开发环境的bugly id
    private static final String REC_BUGLY_ID = "YOUR_BUGLY_APP_ID";

    public static String BUGLY_ID = "YOUR_BUGLY_APP_ID";

    public static final boolean DEBUG = false;

    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    /**
     * Runs before the static block, so at this point it uses HTTP_URL's starting value; with DEBUG
     * false the static block rebuilds it.
     */
    public static String URL_LIVE_LIST = HTTP_URL +"wuse-file/h5/liveList/liveList.html";

    static {
        // DEBUG is a final false, so the else branch is the one that runs.
        if (DEBUG) {
            BUGLY_ID = REC_BUGLY_ID;
            HTTP_URL = REC_URL;
        } else {
            BUGLY_ID = REC_BUGLY_ID;
            // System.getProperty returns REC_URL when the property is absent. With no property
            // set, HTTP_URL equals REC_URL and URL_LIVE_LIST is REC_URL followed by the live-list
            // path.
            HTTP_URL = System.getProperty("wuse.http.url", REC_URL);
            // Reads the property again instead of reusing HTTP_URL, which gives the same base and
            // so the same result as joining HTTP_URL with the path.
            URL_LIVE_LIST = System.getProperty("wuse.http.url", REC_URL) + "wuse-file/h5/liveList/liveList.html";
        }
    }

    // 广告视频路径
    public static final String BANNER_DIR =  SDCardUtils.getSDCardPath()   + "wuse/banner";
    /**
     * Built once when the class loads, like the other SD card paths.
     */
    public static final String ADV_DIR = SDCardUtils.getSDCardPath()   + "wuse/adv";

    //gift info文件路径
    public static final String GIFT_INFO = "giftInfo";
    public static final String GIFT_VERSION = "giftVersion";
    //新消息提醒开关
    public static final String MSG_HINT = "msgHint";

    public static final String GIFT_INFO_DIR = SDCardUtils.getSDCardPath()+"wuse/gift";


}
