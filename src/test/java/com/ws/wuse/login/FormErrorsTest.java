/*
 * Checks the form errors that the login and register screens show. Login with empty fields or a
 * blank password shows a toast, opens no loading dialog and stays open. Register checks the phone
 * format and rejects a number that is already registered, leaving the get-code button enabled. It
 * asks for a code, then tests the password rule with five bad values. Last comes a 20-character
 * password that passes the rule but is refused by the server over the code.
 */
package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.login.LoginActivity;
import com.ws.wuse.ui.login.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10's harmless mistakes on the login and register forms: each shows its message and the form stays. */
@RunWith(AppTestRunner.class)
public class FormErrorsTest {

    @Test
    public void loginNeedsPhoneAndPassword() {
        LoginActivity login = Tries.show(LoginActivity.class, new Intent(Tries.app(), LoginActivity.class));
        Tries.click(login, R.id.login_btn);
        // The toast asks for the phone number and the password.
        assertEquals("请输入手机号和密码", Tries.toast());
        Tries.type(login, R.id.login_phone, Tries.newMobile());
        // A password of spaces only is treated as missing.
        Tries.type(login, R.id.login_password, "   ");
        Tries.click(login, R.id.login_btn);
        assertEquals("请输入手机号和密码", Tries.toast());
        assertNull(ShadowDialog.getLatestDialog()); // no request, no loading dialog
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksPhoneCodeAndPasswordRule() {
        // The number is registered first so that asking for a code with it is refused.
        String taken = Tries.newMobile();
        Tries.register(taken, "abc123", "老用户");
        RegistActivity regist = Tries.show(RegistActivity.class,
                new Intent(Tries.app(), RegistActivity.class).putExtra("flag", "regist"));
        Tries.click(regist, R.id.regist_get_code);
        // The phone field is still empty, so the format check fails before any request.
        assertEquals("请输入正确的手机号", Steps.hint());
        Tries.type(regist, R.id.regist_phone, taken);
        // A pause before tapping the same button again.
        Tries.later(600);
        Tries.click(regist, R.id.regist_get_code);
        Tries.waitUntil(() -> "该手机号已注册".equals(Steps.hint()));
        // No code was sent, so no countdown has disabled the button.
        assertTrue(regist.findViewById(R.id.regist_get_code).isEnabled());

        Tries.type(regist, R.id.regist_phone, Tries.newMobile());
        submit(regist);
        // A missing code is reported before the password is checked.
        assertEquals("请输入验证码", Steps.hint());
        Tries.type(regist, R.id.regist_code, "123456");
        // The bad values are: empty, five characters, an underscore, Chinese characters, and 21
        // characters. Each gets the same hint.
        for (String bad : new String[]{"", "abc12", "abc_123", "密码abc123", "abcdefghij0123456789x"}) {
            Tries.type(regist, R.id.regist_password, bad);
            submit(regist);
            // The bad value is the assertion message, so a failure names the value that got
            // through.
            assertEquals(bad, "密码为6-20位字母或数字", Steps.hint());
            assertTrue(regist.findViewById(R.id.regist_btn).isEnabled());
        }
        // 20 letters and digits pass the rule; the server then refuses a code it never sent
        Tries.type(regist, R.id.regist_password, "abcdefghij0123456789");
        submit(regist);
        Tries.waitUntil(() -> "验证码错误".equals(Steps.hint()));
        assertTrue(regist.findViewById(R.id.regist_btn).isEnabled());
        assertFalse(regist.isFinishing());
    }

    private static void submit(RegistActivity regist) {
        // Every submit waits this long before the next click on the button.
        Tries.later(600);
        Tries.click(regist, R.id.regist_btn);
    }
}
