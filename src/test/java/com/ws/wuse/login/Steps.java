package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.login.DataActivity;
import com.ws.wuse.ui.login.RegistActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the login tests share. */
final class Steps {
    private Steps() {
    }

    /** The splash screen as the app opens it after the start, for a user not logged in. */
    static ActivityController<SplashActivity> splash() {
        Tries.freshProcess();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Tries.app(), SplashActivity.class)).setup();
        System.out.println("screen: SplashActivity");
        return splash;
    }

    /**
     * The app goes back to the splash screen. It is singleTask in the manifest, so Android hands the
     * intent to the splash screen still in the task (onNewIntent) instead of making a new one.
     */
    static void backToSplash(ActivityController<SplashActivity> splash) throws Exception {
        Intent intent = Tries.nextStarted();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = Tries.app().getPackageManager().getActivityInfo(
                new ComponentName(Tries.app(), SplashActivity.class), PackageManager.GET_META_DATA);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        splash.newIntent(intent);
        System.out.println("screen: SplashActivity (onNewIntent)");
    }

    /**
     * The app goes to the splash screen again when none is left in the task: a new one. Returns it; with a
     * full profile it goes on to MainActivity.
     */
    static ActivityController<SplashActivity> newSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, Tries.nextStarted()).setup();
        System.out.println("screen: SplashActivity");
        return splash;
    }

    /**
     * A new WeChat user (the platform gives the id and a head picture) signs in on the splash screen, fills
     * in sex, nickname and area and reaches MainActivity. Clear "sharesdk.user.*" after the test.
     */
    static MainActivity wechatUserOnMain(String nick) throws Exception {
        System.setProperty("sharesdk.user.id", "wx_" + Tries.newMobile());
        System.setProperty("sharesdk.user.icon", BackendServer.start().baseUrl() + "res/banner_1.png");
        Tries.grantPermissions();
        ActivityController<SplashActivity> splash = splash();
        Tries.click(splash.get(), R.id.splash_login_weixin);
        Tries.waitUntil(() -> UserInfoCache.getInstance().isLogin());
        Tries.later(500);
        backToSplash(splash);
        DataActivity data = Tries.open(DataActivity.class);
        Tries.click(data, R.id.data_user_sex);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_man));
        Tries.type(data, R.id.data_user_nick_name, nick);
        pickArea(data);
        Tries.click(data, R.id.data_btn);
        Tries.waitUntil(data::isFinishing);
        newSplash();
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(1000);
        Tries.settle();
        return main;
    }

    static void forgetWechatUser() {
        System.clearProperty("sharesdk.user.id");
        System.clearProperty("sharesdk.user.icon");
    }

    /** Opens the area picker of the profile screen and confirms the city it shows. */
    static void pickArea(DataActivity data) {
        Tries.click(data, R.id.data_user_area);
        final View[] ok = new View[1];
        Tries.waitUntil(() -> (ok[0] = Tries.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")) != null);
        click(ok[0]);
    }

    static void click(View view) {
        assertTrue(view.performClick());
        Tries.later(0);
    }

    /** Text of the latest hint dialog (HintWeakDialog), or null. */
    static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_hint_weak_title);
        return title == null ? null : title.getText().toString();
    }

    /** Asks for an SMS code on a screen and waits for the "sent" hint; returns the code the server made. */
    static String askCode(android.app.Activity screen, int button, String mobile) {
        Tries.later(600); // a tap right after another is ignored (isFastClick)
        Tries.click(screen, button);
        Tries.waitUntil(() -> "验证码已发送".equals(hint()));
        return BackendServer.lastSmsCode(mobile);
    }

    /** From the splash screen: register button, phone, SMS code, password, on to the profile screen. */
    static DataActivity registerToData(ActivityController<SplashActivity> splash, String mobile, String password) {
        Tries.click(splash.get(), R.id.splash_user_regist);
        RegistActivity regist = Tries.open(RegistActivity.class);
        Tries.type(regist, R.id.regist_phone, mobile);
        String code = askCode(regist, R.id.regist_get_code, mobile);
        Tries.type(regist, R.id.regist_code, code);
        Tries.type(regist, R.id.regist_password, password);
        Tries.later(600);
        Tries.click(regist, R.id.regist_btn);
        return Tries.open(DataActivity.class);
    }
}
