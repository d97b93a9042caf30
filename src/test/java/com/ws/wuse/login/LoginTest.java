/*
 * Registers an account in the background, then logs in through the splash screen's phone-login
 * button. A wrong password keeps the login screen open and shows the server's hint. The right
 * password finishes the login screen, and the splash then starts MainActivity and finishes itself.
 */
package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.login.LoginActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** J4: phone login from the splash screen; a wrong password shows the server's message. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Test
    public void phoneLoginReachesMain() throws Exception {
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "登录者");
        ActivityController<SplashActivity> splash = Steps.splash();
        Tries.click(splash.get(), R.id.splash_phone_login);
        LoginActivity login = Tries.open(LoginActivity.class);
        Tries.type(login, R.id.login_phone, mobile);
        // One digit off the registered password.
        Tries.type(login, R.id.login_password, "abc124");
        Tries.click(login, R.id.login_btn);
        // The server's hint says the phone number or password is wrong.
        Tries.waitUntil(() -> "手机号或密码错误".equals(Steps.hint()));
        assertFalse(login.isFinishing());

        Tries.type(login, R.id.login_password, "abc123");
        Tries.click(login, R.id.login_btn);
        Tries.waitUntil(login::isFinishing);
        // The splash only moves on once it is back in front.
        Steps.backToSplash(splash);
        assertEquals(MainActivity.class.getName(), Tries.nextStarted().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
