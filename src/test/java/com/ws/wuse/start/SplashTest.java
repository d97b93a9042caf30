/*
 * Checks both ways out of SplashActivity. With no one logged in, its phone-login and register
 * buttons start LoginActivity and RegistActivity, the latter carrying flag "regist". After a
 * register and login, the next launch passes through the splash straight to MainActivity and
 * finishes the splash.
 */
package com.ws.wuse.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** J3: the splash screen sends a logged-in user with a full profile to Main; others get its buttons. */
@RunWith(AppTestRunner.class)
public class SplashTest {

    @Test
    public void newUserGetsButtonsLoggedInUserGoesToMain() {
        Tries.grantPermissions();
        LaunchTest.launch();
        Tries.later(3000);
        SplashActivity splash = Tries.open(SplashActivity.class);
        // Neither button finishes the splash, so the same instance can be clicked twice.
        Tries.click(splash, R.id.splash_phone_login);
        assertEquals(LoginActivity.class.getName(), Tries.nextStarted().getComponent().getClassName());
        Tries.click(splash, R.id.splash_user_regist);
        Intent regist = Tries.nextStarted();
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        assertEquals("regist", regist.getStringExtra("flag"));

        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "回头客");
        Tries.login(mobile, "abc123");
        // the next start of the app
        LaunchTest.launch();
        Tries.later(3000);
        SplashActivity again = Tries.open(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), Tries.nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
