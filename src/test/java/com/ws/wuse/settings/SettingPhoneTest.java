package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.ui.setting.SettingBindPhoneActivity;
import com.ws.wuse.ui.setting.SettingReplacePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J46: replacing the phone (flag 1) moves the login to the new number; binding one (flag 2) stores it; checks say what is wrong. */
@RunWith(AppTestRunner.class)
public class SettingPhoneTest {

    @Test
    public void replacedNumberLogsIn() {
        String old = Tries.newMobile();
        String fresh = Tries.newMobile();
        MainActivity main = Steps.newUser(old, "abc123", "换号甲");
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.waitUntil(() -> Tries.text(set, R.id.me_head_sign).length() > 0);
        Tries.click(set, R.id.setting_replace_phone);
        SettingReplacePhoneActivity replace = Tries.open(SettingReplacePhoneActivity.class);
        Tries.type(replace, R.id.setting_phone, old);
        Tries.click(replace, R.id.setting_replace_phone_next_btn);

        Intent started = Tries.nextStarted();
        assertEquals("1", started.getStringExtra("flag"));
        SettingBindPhoneActivity bind = Tries.show(SettingBindPhoneActivity.class, started);
        assertEquals(Steps.str(R.string.text_replace_phone), Tries.text(bind, R.id.setting_bind_phone_title));
        Tries.type(bind, R.id.setting_bind_phone_number, fresh);
        Tries.click(bind, R.id.setting_bind_phone_get_code);
        Tries.waitUntil(() -> Steps.str(R.string.text_regist_code_send).equals(Steps.hint()));
        Tries.type(bind, R.id.setting_bind_phone_identifying_code, BackendServer.lastSmsCode(fresh));
        Tries.click(bind, R.id.setting_bind_phone_submit);
        Tries.waitUntil(bind::isFinishing);
        assertEquals("修改成功", Steps.hint());

        assertEquals(fresh, Steps.serverUser().getString("userBindMobile"));
        assertEquals(SplashActivity.class.getName(), Tries.login(fresh, "abc123").getComponent().getClassName());
    }

    @Test
    public void qqUserBindsANumber() {
        String mobile = Tries.newMobile();
        MainActivity main = Steps.newQQUser("qq_" + mobile, "扣扣甲");
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.waitUntil(() -> Tries.text(set, R.id.me_head_sign).length() > 0);
        Tries.click(set, R.id.setting_replace_phone);
        Intent started = Tries.nextStarted();
        assertEquals("2", started.getStringExtra("flag"));
        SettingBindPhoneActivity bind = Tries.show(SettingBindPhoneActivity.class, started);
        assertEquals(Steps.str(R.string.text_bind_phone), Tries.text(bind, R.id.setting_bind_phone_title));
        Tries.type(bind, R.id.setting_bind_phone_number, mobile);
        Tries.click(bind, R.id.setting_bind_phone_get_code);
        Tries.waitUntil(() -> Steps.str(R.string.text_regist_code_send).equals(Steps.hint()));
        Tries.type(bind, R.id.setting_bind_phone_identifying_code, BackendServer.lastSmsCode(mobile));
        Tries.click(bind, R.id.setting_bind_phone_submit);
        Tries.waitUntil(bind::isFinishing);
        assertEquals(mobile, Steps.serverUser().getString("userBindMobile"));

        // bound now: Settings leads to replacing it
        SettingActivity again = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.waitUntil(() -> Tries.text(again, R.id.me_head_sign).length() > 0);
        Tries.click(again, R.id.setting_replace_phone);
        Tries.open(SettingReplacePhoneActivity.class);
    }

    @Test
    public void emptyFieldsAndTheSameNumberAreRefused() {
        String old = Tries.newMobile();
        MainActivity main = Steps.newUser(old, "abc123", "换号乙");
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.waitUntil(() -> Tries.text(set, R.id.me_head_sign).length() > 0);
        Tries.click(set, R.id.setting_replace_phone);
        SettingReplacePhoneActivity replace = Tries.open(SettingReplacePhoneActivity.class);
        Tries.click(replace, R.id.setting_replace_phone_next_btn);
        assertEquals(Steps.str(R.string.text_enter_phone_number), Tries.toast());
        Tries.type(replace, R.id.setting_phone, Tries.newMobile());
        Tries.click(replace, R.id.setting_replace_phone_next_btn);
        Tries.waitUntil(() -> "原绑定手机号不正确".equals(Tries.toast()));
        assertTrue(!replace.isFinishing());

        Tries.type(replace, R.id.setting_phone, old);
        Tries.click(replace, R.id.setting_replace_phone_next_btn);
        SettingBindPhoneActivity bind = Tries.open(SettingBindPhoneActivity.class);
        Tries.click(bind, R.id.setting_bind_phone_get_code);
        assertEquals(Steps.str(R.string.text_enter_phone_number), Tries.toast());
        Tries.click(bind, R.id.setting_bind_phone_submit);
        assertEquals(Steps.str(R.string.text_regist_phone_hint), Steps.hint());
        Tries.type(bind, R.id.setting_bind_phone_number, old);
        Tries.click(bind, R.id.setting_bind_phone_get_code);
        assertEquals("新手机和原绑定手机号一致", Tries.toast());
        Tries.click(bind, R.id.setting_bind_phone_submit);
        assertEquals(Steps.str(R.string.text_regist_code_null), Steps.hint());
        Tries.type(bind, R.id.setting_bind_phone_identifying_code, "123456");
        Tries.click(bind, R.id.setting_bind_phone_submit);
        assertEquals("新手机号和原绑定手机号一致", Steps.hint());
    }
}
