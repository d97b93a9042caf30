package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.TIMManager;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.app.StartAppSevice;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J41: clearing the cache says so; logging out drops the login, logs out of IM and restarts at the splash screen. */
@RunWith(AppTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void clearCacheThenLogout() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "退出甲");
        String userId = UserInfoCache.getInstance().getStrUserId();
        Tries.waitUntil(() -> userId.equals(TIMManager.getInstance().getLoginUser()));
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);

        Tries.click(set, R.id.setting_clear_cache);
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
        Tries.waitUntil(() -> Steps.str(R.string.text_setting_clear_success).equals(Tries.toast()));
        assertTrue(UserInfoCache.getInstance().isLogin());

        Tries.click(set, R.id.setting_logout);
        assertEquals(Steps.str(R.string.text_setting_logout_title), Steps.textIn(Steps.dialog(), R.id.dialog_hint));
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
        assertFalse(UserInfoCache.getInstance().isLogin());
        Tries.waitUntil(() -> "".equals(TIMManager.getInstance().getLoginUser()));

        // Android runs the service the app started; it has the app restarted at the splash screen
        Intent service = shadowOf(Tries.app()).getNextStartedService();
        assertEquals(StartAppSevice.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(StartAppSevice.class, service).create().startCommand(0, 1);
        Tries.later(500);
        SplashActivity splash = Tries.open(SplashActivity.class);
        Tries.later(500);
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(Tries.app()).getNextStartedActivity());
    }
}
