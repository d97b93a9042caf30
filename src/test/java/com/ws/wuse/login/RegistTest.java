/*
 * Registers a new number through the splash's register button. The code the test backend sends is
 * read back through Steps.askCode, and the get-code button counts down one second at a time from
 * 60. Submitting with a valid password finishes the register screen and opens DataActivity. The
 * user is left logged in, with the profile marked as not yet complete.
 */
package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.login.DataActivity;
import com.ws.wuse.ui.login.RegistActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** J5: register with the SMS code the server sent and a password, on to the profile screen. */
@RunWith(AppTestRunner.class)
public class RegistTest {

    @Test
    public void registerWithSmsCodeOpensProfile() {
        ActivityController<SplashActivity> splash = Steps.splash();
        Tries.click(splash.get(), R.id.splash_user_regist);
        RegistActivity regist = Tries.open(RegistActivity.class);
        // The "注册" (register) label marks register mode. The forget flag shows "完成" (done)
        // instead.
        assertEquals("注册", Tries.text(regist, R.id.regist_btn));
        String mobile = Tries.newMobile();
        Tries.type(regist, R.id.regist_phone, mobile);
        String code = Steps.askCode(regist, R.id.regist_get_code, mobile);
        // After a code is sent the button counts down. After 1000 it shows 59.
        assertEquals("获取验证码(60)", Tries.text(regist, R.id.regist_get_code));
        Tries.later(1000);
        assertEquals("获取验证码(59)", Tries.text(regist, R.id.regist_get_code));
        Tries.type(regist, R.id.regist_code, code);
        // Eight mixed-case letters and digits pass the 6-20 rule.
        Tries.type(regist, R.id.regist_password, "Abc12345");
        Tries.later(600);
        Tries.click(regist, R.id.regist_btn);
        DataActivity data = Tries.open(DataActivity.class);
        assertTrue(regist.isFinishing());
        assertTrue(UserInfoCache.getInstance().isLogin());
        // 0 means the profile is incomplete, which is why DataActivity opens.
        assertEquals(0, (int) UserInfoCache.getInstance().getIsInfoFull());
    }
}
