package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.login.LoginActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.ui.setting.SettingModifyPasswordActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J45: the password is changed on the server: the old one stops working, the new one logs in; bad input is refused. */
@RunWith(AppTestRunner.class)
public class SettingPasswordTest {

    @Test
    public void newPasswordReplacesTheOld() {
        String mobile = Tries.newMobile();
        MainActivity main = Steps.newUser(mobile, "abc123", "密码甲");
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.click(set, R.id.setting_modify_password);
        SettingModifyPasswordActivity pwd = Tries.open(SettingModifyPasswordActivity.class);

        Tries.click(pwd, R.id.setting_password_btn);
        assertEquals(Steps.str(R.string.dialog_modify_password_null_old), Steps.hint());
        Tries.type(pwd, R.id.setting_old_password, "abc123");
        Tries.click(pwd, R.id.setting_password_btn);
        assertEquals(Steps.str(R.string.dialog_modify_password_null_new), Steps.hint());
        Tries.type(pwd, R.id.setting_new_password, "ab 12");
        Tries.click(pwd, R.id.setting_password_btn);
        assertTrue(Steps.shows(Steps.dialog(), "密码只能是6到12位的字母与数字的组合"));
        Steps.clickText(Steps.dialog().getWindow().getDecorView(), "再来一次");

        Tries.type(pwd, R.id.setting_old_password, "wrong1");
        Tries.type(pwd, R.id.setting_new_password, "xyz789");
        Tries.click(pwd, R.id.setting_password_btn);
        Tries.waitUntil(() -> "原密码错误".equals(Steps.hint()));

        Tries.type(pwd, R.id.setting_old_password, "abc123");
        Tries.click(pwd, R.id.setting_password_btn);
        Tries.waitUntil(() -> Steps.shows(Steps.dialog(), "密码修改成功"));

        // the old password no longer logs in; the new one does
        LoginActivity login = Tries.show(LoginActivity.class, new Intent(Tries.app(), LoginActivity.class));
        Tries.type(login, R.id.login_phone, mobile);
        Tries.type(login, R.id.login_password, "abc123");
        Tries.click(login, R.id.login_btn);
        Tries.waitUntil(() -> "手机号或密码错误".equals(Steps.hint()));
        Intent next = Tries.login(mobile, "xyz789");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
