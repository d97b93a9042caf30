/*
 * Runs two flows for a user signed in through WeChat who has no bound phone. Each flow ends at
 * PhoneDataActivity, whose title names why it was opened. Going live first shows the protocol
 * screen, and then a bind screen with the plain title, which is left after a wrong code. The hot
 * tab's go-live button then opens the live-specific bind screen, where a real SMS code binds the
 * number and CreateLiveActivity opens. Withdrawing from the income screen goes through a dialog to
 * the withdraw-specific bind screen and ends with a confirmation dialog. Steps.forgetWechatUser
 * runs after each test.
 */
package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.FirstOpenLiveActivity;
import com.ws.wuse.ui.login.PhoneDataActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mine.MeActivity;
import com.ws.wuse.ui.recharge.IncomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * J9: a user who signed in with WeChat has no phone; going live (bindFlag 3), withdrawing (4) or the first
 * go-live protocol (no flag) open the bind screen; a bound phone lets the user on.
 */
@RunWith(AppTestRunner.class)
public class PhoneDataTest {

    @After
    public void forget() {
        Steps.forgetWechatUser();
    }

    @Test
    public void goLiveAsksForThePhoneThenOpensCreateLive() throws Exception {
        MainActivity main = Steps.wechatUserOnMain("绑定甲");
        // Tab index 2 leads to FirstOpenLiveActivity, as the next line expects.
        Tries.tapGooey(main, 2);
        FirstOpenLiveActivity first = Tries.open(FirstOpenLiveActivity.class);
        Tries.click(first, R.id.agree_btn);
        PhoneDataActivity plain = Tries.open(PhoneDataActivity.class);
        // Opened without a flag, the bind screen shows the plain title.
        assertEquals("绑定手机号", Tries.text(plain, R.id.phone_data_title));
        Tries.click(plain, R.id.phone_data_get_code);
        // The phone field is still empty, so the format check fails.
        assertEquals("请输入正确的手机号", Steps.hint());
        String mobile = Tries.newMobile();
        Tries.type(plain, R.id.phone_data_phone, mobile);
        Tries.type(plain, R.id.phone_data_code, "000000"); // no code was sent
        Tries.click(plain, R.id.bind_phone_data_btn);
        // The server rejects a code it never sent, and the screen stays open.
        Tries.waitUntil(() -> "验证码错误".equals(Steps.hint()));
        // Cancel leaves without binding, so the same number is still free for the bind below.
        Tries.click(plain, R.id.phone_data_cancel);
        assertTrue(plain.isFinishing());

        Tries.click(main, R.id.btn_create_live); // the hot tab's "go live"
        PhoneDataActivity bind = Tries.open(PhoneDataActivity.class);
        assertEquals("需要验证手机号才能开启直播", Tries.text(bind, R.id.phone_data_title));
        Tries.type(bind, R.id.phone_data_phone, mobile);
        // askCode requests a code from the test backend and returns it.
        Tries.type(bind, R.id.phone_data_code, Steps.askCode(bind, R.id.phone_data_get_code, mobile));
        Tries.click(bind, R.id.bind_phone_data_btn);
        Tries.open(CreateLiveActivity.class);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void withdrawAsksForThePhoneThenShowsTheIncomeDialog() throws Exception {
        MainActivity main = Steps.wechatUserOnMain("绑定乙");
        Tries.click(main, R.id.btn_mime);
        MeActivity me = Tries.open(MeActivity.class);
        // The income entry is polled for before the screen is tapped.
        Tries.waitUntil(() -> me.findViewById(R.id.me_income) != null);
        Tries.later(600);
        Tries.click(me, R.id.me_income);
        IncomeActivity income = Tries.open(IncomeActivity.class);
        Tries.click(income, R.id.income_btn);
        // Tapping withdraw shows a dialog first, not the bind screen.
        Tries.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right)); // bind WeChat first
        PhoneDataActivity bind = Tries.open(PhoneDataActivity.class);
        assertEquals("需要验证手机号才能进行提现", Tries.text(bind, R.id.phone_data_title));
        String mobile = Tries.newMobile();
        Tries.type(bind, R.id.phone_data_phone, mobile);
        Tries.type(bind, R.id.phone_data_code, Steps.askCode(bind, R.id.phone_data_get_code, mobile));
        Tries.click(bind, R.id.bind_phone_data_btn);
        final Dialog[] done = new Dialog[1];
        // Each poll stores the newest dialog. The wait ends once it is the confirmation dialog,
        // the one with dialog_btn, rather than the earlier one.
        Tries.waitUntil(() -> (done[0] = ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_btn) != null);
        Steps.click(done[0].findViewById(R.id.dialog_btn));
        assertTrue(bind.isFinishing());
    }
}
