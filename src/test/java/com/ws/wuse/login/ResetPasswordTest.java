/*
 * Resets a registered account's password from the login screen's forget link. The link opens
 * RegistActivity with flag "forget", and its button reads "完成" (done). A new SMS code and password
 * finish that screen, and through the splash they lead to MainActivity, so the reset also logs the
 * user in. A later login with the old password gets the wrong-password hint.
 */
package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.login.LoginActivity;
import com.ws.wuse.ui.login.RegistActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** J6: "forgot password" on the login screen sets a new password with a new SMS code and logs in with it. */
@RunWith(AppTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void newPasswordLogsInOldOneFails() throws Exception {
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "健忘者");
        ActivityController<SplashActivity> splash = Steps.splash();
        Tries.click(splash.get(), R.id.splash_phone_login);
        LoginActivity login = Tries.open(LoginActivity.class);
        Tries.click(login, R.id.login_forget);
        // The started intent is taken from the shadow and shown by hand, so its flag can be
        // checked first.
        Intent forget = Tries.nextStarted();
        assertEquals("forget", forget.getStringExtra("flag"));
        RegistActivity reset = Tries.show(RegistActivity.class, forget);
        assertEquals("完成", Tries.text(reset, R.id.regist_btn));
        Tries.type(reset, R.id.regist_phone, mobile);
        // A new code from the backend proves the number for the reset.
        String code = Steps.askCode(reset, R.id.regist_get_code, mobile);
        Tries.type(reset, R.id.regist_code, code);
        // Six characters, the shortest the rule allows.
        Tries.type(reset, R.id.regist_password, "new456");
        Tries.later(600);
        Tries.click(reset, R.id.regist_btn);
        Tries.waitUntil(reset::isFinishing);
        Steps.backToSplash(splash);
        assertEquals(MainActivity.class.getName(), Tries.nextStarted().getComponent().getClassName());

        // A new login screen; the reset left the earlier one behind.
        LoginActivity again = Tries.show(LoginActivity.class, new Intent(Tries.app(), LoginActivity.class));
        Tries.type(again, R.id.login_phone, mobile);
        Tries.type(again, R.id.login_password, "abc123");
        Tries.click(again, R.id.login_btn);
        // The old password no longer works once the reset is saved.
        Tries.waitUntil(() -> "手机号或密码错误".equals(Steps.hint()));
    }
}
