/*
 * Starts the IM and AV SDKs and manages the IM login session. init sets up the IM SDK, posts a
 * ReLoginEvent when the user is forced offline or the user signature expires, and logs in again if
 * the cached user is not the SDK's login user. A successful imLogin starts the AV context with the
 * same identifier and signature and then registers offline push tokens. A successful logout stops
 * the AV context, and a failed logout posts ExitAPPEvent. One shared instance is reached through
 * getInstance.
 */
package com.ws.wuse.avlive;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMCallBack;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMOfflinePushToken;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.ws.base.utils.L;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.ExitAPPEvent;
import com.ws.wuse.events.ReLoginEvent;
import com.xiaomi.mipush.sdk.MiPushClient;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class QavsdkManager {

    private static final int RELOGIN = 24599;
    private static String TAG = "QavsdkManager";

    // Tencent IM / AV SDK app id and account type
    private static final int LIVE_SDK_APPID = 0;
    private static final String LIVE_ACCOUNT_TYPE = "0";

    /**
     * Beacon reporting and the log level are set before TIMManager.init, and the status listener
     * is installed after it. INFO logging is used only when L.isLogEnable is true.
     */
    public void init(Context context) {
        QavsdkControl.initQavsdk(context);
        TIMManager.getInstance().disableBeaconReport();//关闭TIM上报功能
        TIMManager.getInstance().setLogLevel(L.isLogEnable ? TIMLogLevel.INFO : TIMLogLevel.OFF);//初始化log等级
        TIMManager.getInstance().init(context);//初始化SDK
        // 设置用户状态监听
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被踢下线
                HermesEventBus.getDefault().post(new ReLoginEvent());
            }
            @Override
            public void onUserSigExpired() {
                //userSig过期了
                HermesEventBus.getDefault().post(new ReLoginEvent());
            }
        });
        // Re-login runs only when the cache says a user is logged in and that user id differs from
        // getLoginUser. Example: cached id "1001" and an SDK login user of any other value trigger
        // reLogin with the cached signature.
        if (UserInfoCache.getInstance().isLogin()
                && !UserInfoCache.getInstance().getStrUserId()
                .equals(TIMManager.getInstance().getLoginUser())) {
            reLogin();
        }
    }

    /**
     * Enables offline push, then uploads each vendor token that is non-empty. The Xiaomi
     * registration id uses business id 125, and the Huawei token kept on WSApp uses 130. If both
     * are empty, only the settings are sent. It runs from imLogin's success callback.
     */
    public void registerPush() {
        //上报推送信息
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().configOfflinePushSettings(settings);
        //上报小米推送token
        String regId = MiPushClient.getRegId(WSApp.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(regId)) {
            TIMOfflinePushToken param = new TIMOfflinePushToken();
            L.e(TAG,"regId set");
            param.setToken(regId);
            param.setBussid(125);
            TIMManager.getInstance().setOfflinePushToken(param);
        }
        //华为
        if (!TextUtils.isEmpty(WSApp.getInstance().HW_PUSH_TOKEN)) {
            L.e(TAG,"HW_PUSH_TOKEN set");
            TIMOfflinePushToken param = new TIMOfflinePushToken();
            param.setToken(WSApp.getInstance().HW_PUSH_TOKEN);
            param.setBussid(130);
            TIMManager.getInstance().setOfflinePushToken(param);
        }
    }

    /**
     * Uses the cached user id and signature and passes no callback.
     */
    public void reLogin() {
        imLogin(UserInfoCache.getInstance().getStrUserId(), UserInfoCache.getInstance().getUserSig());
    }

    public void imLogin(String identifier, String userSig) {
        imLogin(identifier, userSig, null);
    }

    /**
     * The account type and app id are set on TIMUser as strings, and the numeric app id is passed
     * to login. On success the AV context starts before push registration, and both happen before
     * the caller's callback. On error the failure is only logged and forwarded, and the AV SDK is
     * not started.
     */
    public void imLogin(final String identifier, final String userSig, final TIMCallBack callBack) {
        TIMUser timUser = new TIMUser();
        timUser.setAccountType(String.valueOf(LIVE_ACCOUNT_TYPE));
        timUser.setAppIdAt3rd(String.valueOf(LIVE_SDK_APPID));
        timUser.setIdentifier(identifier);
        TIMManager.getInstance().login(LIVE_SDK_APPID, timUser, userSig, new TIMCallBack() {

            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                L.e(TAG, "IMLogin fail ：" + code + " msg " + desc);
                if (callBack != null) {
                    callBack.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "keypath IMLogin succ !");
                startAVSDK(identifier, userSig);
                registerPush();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void imLogout() {
        imLogout(null);
    }

    /**
     * On failure ExitAPPEvent is posted first, then the error is forwarded, and the AV context is
     * not stopped. On success the AV context stops before the caller is told.
     */
    public void imLogout(final TIMCallBack callBack) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                HermesEventBus.getDefault().post(new ExitAPPEvent());
                if (callBack != null) {
                    callBack.onError(i, s);
                }
                L.e(TAG, "IMLogout fail ：" + i + " msg " + s);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "IMLogout succ !");
                stopAVSDK();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * QavsdkControl gets the app id, account type, identifier and signature before its context is
     * started.
     */
    public void startAVSDK(final String identifier, String userSig) {
        //启动AVSDK
        QavsdkControl.getInstance().setAvConfig(LIVE_SDK_APPID, LIVE_ACCOUNT_TYPE, identifier, userSig);
        QavsdkControl.getInstance().startContext();
    }

    public void stopAVSDK() {
        QavsdkControl.getInstance().stopContext();
    }

    public static QavsdkManager getInstance() {
        return InstanceHolder.instance;
    }

    private QavsdkManager() {
    }

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    static class InstanceHolder {
        static final QavsdkManager instance = new QavsdkManager();
    }

}
