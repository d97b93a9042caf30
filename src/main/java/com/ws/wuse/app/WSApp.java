/*
 * Sets up process-wide services when the app starts and holds app-wide state reached through the
 * static getInstance(). The steps run in order: MultiDex is installed in attachBaseContext;
 * onCreate then builds Hawk storage, chooses the video cache path, starts the event bus and A/V
 * SDK, registers vendor push, installs an offline IM push handler, and configures Bugly crash and
 * upgrade reporting. Hawk is initialised before anything reads it, including getRedbagModelList,
 * showNotification and the upgrade dialog listener. The offline handler looks at the push's ext
 * string to pick a branch, updates DBManager records, and then calls showNotification.
 */
package com.ws.wuse.app;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;

import com.ali.fixHelper;
import com.alibaba.fastjson.JSON;
import com.huawei.android.pushagent.api.PushManager;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.ws.base.hawk.Hawk;
import com.ws.base.hawk.HawkBuilder;
import com.ws.base.hawk.LogLevel;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.avlive.QavsdkManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.PresentsModel;
import com.ws.wuse.model.RedbagModel;
import com.ws.wuse.model.SystemMsgModel;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.utils.Foreground;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yixia.camera.VCamera;
import com.yixia.camera.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class WSApp extends Application {
    /**
     * Set only in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static volatile WSApp instance = null;
    public static boolean isLiveShowing = false;
    public static boolean isConnected = true;

    private SystemMsgModel newSystemMsg;
    /**
     * Built lazily by getRedbagModelList and then kept; later changes to the stored gift info are
     * not picked up by this cache.
     */
    private List<RedbagModel> redbagModelList;
    /**
     * Defaults to 10; this class only exposes it through its getter and setter.
     */
    private int maxLinkTime = 10;
    private boolean isCheckUpdateApp = true;
    /**
     * Starts empty and is public; nothing in this class assigns it.
     */
    public String HW_PUSH_TOKEN = "";
    // 是否以连麦观众身份观看
    private boolean videoViewerMode;

    public static WSApp getInstance() {
        return instance;
    }

    /**
     * Flattens the present list of every category stored under Hawk key "giftInfo" into one list.
     * For example, two categories with 3 and 4 presents give 7 entries. If no gift info is stored,
     * an empty list is cached and returned, and later calls keep returning it.
     */
    public List<RedbagModel> getRedbagModelList() {
        if (redbagModelList == null) {
            redbagModelList = new ArrayList<>();
            PresentsModel giftInfo = Hawk.get("giftInfo");
            if (giftInfo == null) {
                return redbagModelList;
            }
            for (PresentsModel.CategoryListBean bean : giftInfo.getCategoryList()) {
                redbagModelList.addAll(bean.getPresentList());
            }
        }
        return redbagModelList;
    }

    /**
     * Linear scan of the cached list that returns the first entry with a matching id, or null if
     * none matches.
     */
    public RedbagModel getRedbag(int id) {
        if (getRedbagModelList() != null) {
            for (RedbagModel redbagModel : getRedbagModelList()) {
                if (redbagModel.getId() == id) {
                    return redbagModel;
                }
            }
            return null;
        }
        return null;
    }


    @Override
    public void onCreate() {
        Context context = getApplicationContext();
        // Some devices return a null application context here, so the base context is used as a
        // fallback.
        if(context == null)//防止有的机型上下文获取为null
            context = getBaseContext();
        // Runs before super.onCreate and before any other setup, using the context chosen above.
        fixHelper.prepareForWalkaroundPreVerify(context);
        super.onCreate();
        instance = this;
        // Logging starts off; setLogEnable can turn it back on at runtime.
        L.isLogEnable = false;
        //初始化Hawk
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();
        //yixia初始化
        File cacheDir = Environment.getExternalStorageDirectory();//设置缓存的目录
        // On ZTE devices where the external storage directory does not exist, the Constant.SDCARD
        // part of its path is replaced with "/sdcard-ext/". Every other case appends
        // Constant.CAMERA to the directory unchanged.
        if (DeviceUtils.getInstance().isZte()) {
            if (cacheDir.exists()) {
                VCamera.setVideoCachePath(cacheDir + Constant.CAMERA);
            } else {
                //中兴手机获取不到目录,创建文件夹失败
                VCamera.setVideoCachePath(cacheDir.getPath().replace(Constant.SDCARD, "/sdcard-ext/") + Constant.CAMERA);
            }
        } else {
            VCamera.setVideoCachePath(cacheDir + Constant.CAMERA);
        }
        //EventBus 初始化
        HermesEventBus.getDefault().init(this);

        // Vendor push is registered only when the process name equals the package name, so the
        // app's secondary processes do not register a second time.
        if (isMainProcess(getApplicationContext())) {
            registerPush();
        }

        // Unlike push registration, the A/V SDK is initialised in every process of the app.
        final QavsdkManager qavsdkManager = QavsdkManager.getInstance();
        qavsdkManager.init(getApplicationContext());

        //初始化前后台监听
        Foreground.init(this);
        // The offline push listener is installed only in the process that MsfSdkUtils treats as
        // main.
        if (MsfSdkUtils.isMainProcess(this)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(final TIMOfflinePushNotification notification) {
                    // Pushes that arrive while the app is in the foreground are ignored by this
                    // handler.
                    if (!isAppOnForeground()) {
                        // The ext bytes are decoded with the platform default charset; their value
                        // selects one of three branches, and any other value does nothing.
                        String ext = new String(notification.getExt());
                        String message = notification.getContent().replace("[]", "").trim();
                        String sender = "物色";
                        L.e("TIMOfflinePushNotification ext = " + ext + ": " + notification.getTitle() + ": " + message);
                        if (!TextUtils.isEmpty(message)) {
                            // When the content has a colon, the part after the first colon becomes
                            // the sender and the part before it the message. For example,
                            // "hello:Tom" gives sender "Tom" and message "hello"; in "a:b:c", the
                            // "c" is dropped. Empty content skips all branches.
                            if (message.split(":").length > 1) {
                                sender = message.split(":")[1];
                                message = message.split(":")[0];
                            }
                            // The conversation with peer id 1 is created if it is missing, gets
                            // its time refreshed and unread count raised by one, and is saved
                            // before the notification is shown.
                            if (ext.equals("pushMsg")) {
                                IMConversation conversation = DBManager.getInstance().getConversationByPeer(1L);
                                if (conversation == null) {
                                    conversation = new IMConversation(1L, "官方账号", message);
                                }
                                conversation.setLastTime(System.currentTimeMillis());
                                conversation.setUnreadMessageNum(conversation.getUnreadMessageNum() + 1);
                                DBManager.getInstance().saveConversation(conversation);
                                showNotification(sender, message);
                            } else if ("PrimaryChat".equals(ext)) {
                                // A private chat notifies only when the text has no sensitive word
                                // and the sender's stored relation type is not 4.
                                if (!DBManager.getInstance().hasSensitiveWord(message)) {
                                    if (DBManager.getInstance().getIMUserRelationTypeByUserId(notification.getSenderIdentifier()) != 4) {
                                        L.e("TIMOfflinePushNotification PRIMARYCHAT_KEY =" + message);
                                        showNotification(sender, message);
                                        IMUserRelation imUserRelation = DBManager.getInstance().getIMUserRelationByUserId(notification.getSenderIdentifier());
                                        // If no relation is stored for the sender, it is fetched
                                        // from the server and saved, so later pushes from the same
                                        // sender skip this request.
                                        if (imUserRelation == null) {
                                            HttpApi.getInstance().getRelation(notification.getSenderIdentifier(), new BaseRequestListener<String>() {
                                                // Stays 0 unless the server reply succeeds, so 0 is
                                                // what gets saved on error or when stat is non-zero.
                                                int relation = 0;

                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onSuccess(String response) {
                                                    // A stat of 0 marks success; only then is
                                                    // content.resultFlag taken as the relation.
                                                    int stat = JSON.parseObject(response).getInteger("stat");
                                                    if (stat == 0) {
                                                        relation = JSON.parseObject(response).getJSONObject("content").getInteger("resultFlag");
                                                    }
                                                }

                                                @Override
                                                public void onError(int errorNo, String strMsg) {

                                                }

                                                @Override
                                                public void onFinish() {
                                                    super.onFinish();
                                                    // onFinish saves the relation whatever the outcome,
                                                    // with the sender identifier parsed as a long.
                                                    DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(notification.getSenderIdentifier()), relation));
                                                }
                                            });
                                        }
                                    }

                                }
                            } else if ("pushOffLine".equals(ext)) {
                                // The notice conversation's time is local time plus the IM
                                // server's time difference, which keeps it in step with the server
                                // clock.
                                DBManager.getInstance().updateNoticeConversation(System.currentTimeMillis() + TIMManager.getInstance().getServerTimeDiff());
                                showNotification(sender, message);
                            }
                        }
                    }
                }
            });
        }
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                // Only this callback does any work. A forced upgrade removes the stored login info
                // before the dialog is shown.
                if (upgradeInfo.upgradeType == 2) {//强制更新时候清空 用户信息
                    Hawk.remove("key_logininfo");
                }
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

            }
        };
        // Upgrades are not checked automatically at startup, but Beta still initialises itself
        // with Bugly.
        Beta.autoCheckUpgrade = false;//设置自动检测版本更新：
        Beta.autoInit = true;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppPackageName(getPackageName());
        // The version reported to crash reporting is fixed here and does not come from the package
        // info.
        strategy.setAppVersion("3.0");
        String processName = getProcessName(android.os.Process.myPid());
        // Crash reports are uploaded only from the process named after the package, or when the
        // name could not be read from /proc.
        strategy.setUploadProcess(processName == null || processName.equals(getPackageName()));
        // Upgrade prompts are allowed only on MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        // Called last, after every Beta flag and strategy setting above has been set.
        Bugly.init(getApplicationContext(), Constant.BUGLY_ID, false, strategy);
    }

    private boolean isMainProcess(Context context) {
        // Returns false when the current process is not found, because the lookup then returns
        // null.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    /**
     * Matches this process's pid against the running app processes reported by ActivityManager.
     */
    private String getCurrentProcessName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : mActivityManager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it. Any failure is printed and gives
     * null, and the reader is closed in finally on both paths.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public int getMaxLinkTime() {
        return maxLinkTime;
    }

    public void setMaxLinkTime(int maxLinkTime) {
        this.maxLinkTime = maxLinkTime;
    }

    /**
     * Defaults to true; only the accessors here touch it.
     */
    public boolean isCheckUpdateApp() {
        return isCheckUpdateApp;
    }

    public void setCheckUpdateApp(boolean checkUpdateApp) {
        isCheckUpdateApp = checkUpdateApp;
    }

    /**
     * 判断程序是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as background.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示通知
     */
    public void showNotification(String title, String message) {
        // The notice-unread flag is set for any of these three phrases, even when the notification
        // itself is suppressed below.
        if (message.contains("给您评论了") || message.contains("给您发了红包") || message.contains("给您点了赞")) {
            LiveChatManager.getInstance().changeNoticeUnread(true);
        }
        // No notification is shown while new-message alerts are off, or when the text contains the
        // user's own nickname. The unread flag above is still set.
        if (Hawk.get(Constant.MSG_HINT, true) && !message.contains(UserInfoCache.getInstance().getUserInfo().getUserNickName())) {
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 and flags 0 mean the same PendingIntent is reused by every
            // notification.
            PendingIntent contentItent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            Notification builder = new Notification.Builder(getApplicationContext())
                    .setWhen(System.currentTimeMillis())
                    .setTicker(message)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(contentItent)
                    .getNotification();
            // Only the default lights are used, so there is no sound or vibration; the LED is set
            // to blue with a 5000 ms on-time.
            builder.defaults = Notification.DEFAULT_LIGHTS;
            builder.ledARGB = Color.BLUE;
            builder.ledOnMS = 5000;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 0 is always used, so each new notification replaces the one before
            // it.
            notificationManager.notify(0, builder);
        }

    }

    //根据手机厂商获取对应的pushToken
    public void registerPush() {
        String vendor = Build.MANUFACTURER;
        L.e("vendor = " + vendor);
        // The manufacturer check ignores case. Xiaomi devices register with MiPush, Huawei devices
        // request a push token, and other vendors register nothing.
        if (vendor.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (vendor.toLowerCase(Locale.ENGLISH).contains("huawei")) {
            PushManager.requestToken(this);
        }
    }

    private void initBugtags() {

    }

    // 设置log能否输出
    public void setLogEnable(boolean enable) {
        // The flag is static in L, so it affects logging everywhere L is used.
        L.isLogEnable = enable;
    }

    /**
     * 退出APP
     */
    public void exitApp() {
        // This only starts MainActivity with an "isExit" extra set to true; the method does not
        // end the process itself.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isExit", true);
        startActivity(intent);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can be loaded
        // during startup.
        MultiDex.install(base);
    }

    /**
     * Setter only; this class never reads the field.
     */
    public void setVideoViewerMode(boolean videoViewerMode) {
        this.videoViewerMode = videoViewerMode;
    }

    /**
     * A plain holder; this class only stores and returns the last value set.
     */
    public SystemMsgModel getNewSystemMsg() {
        return newSystemMsg;
    }

    public void setNewSystemMsg(SystemMsgModel newSystemMsg) {
        this.newSystemMsg = newSystemMsg;
    }

}
