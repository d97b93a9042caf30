package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import backend.BackendServer;

import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.login.DataActivity;
import com.ws.wuse.ui.login.RegistActivity;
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
