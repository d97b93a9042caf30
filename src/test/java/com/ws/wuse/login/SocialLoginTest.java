package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.login.DataActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J7: WeChat, QQ or Weibo sign-in on the splash screen logs in through thirdLogin; a new user completes the profile. */
@RunWith(AppTestRunner.class)
public class SocialLoginTest {

    @After
    public void forgetAccount() {
        System.clearProperty("sharesdk.user.id");
    }

    @Test
    public void eachPlatformLogsInANewUserToTheProfileScreen() throws Exception {
        int[] buttons = {R.id.splash_login_weibo, R.id.splash_login_qq, R.id.splash_login_weixin};
        ActivityController<SplashActivity> splash = Steps.splash();
        for (int i = 0; i < buttons.length; i++) {
            // the account the platform's app signs in with (new to the server)
            System.setProperty("sharesdk.user.id", "open_" + Tries.newMobile());
            Tries.click(splash.get(), buttons[i]);
            Tries.waitUntil(() -> UserInfoCache.getInstance().isLogin());
            assertEquals(i + 2, (int) UserInfoCache.getInstance().getUserRegType()); // 2 Weibo, 3 QQ, 4 WeChat
            Tries.later(500);
            Steps.backToSplash(splash);
            DataActivity data = Tries.open(DataActivity.class);
            assertTrue(splash.get().isFinishing());
            // cancel on the profile screen logs out and goes back to a new splash screen
            Tries.click(data, R.id.data_cancel);
            assertFalse(UserInfoCache.getInstance().isLogin());
            splash = Robolectric.buildActivity(SplashActivity.class, Tries.nextStarted()).setup();
        }
    }
}
