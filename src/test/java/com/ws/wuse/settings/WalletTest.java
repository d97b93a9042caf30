package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.ServerSide;

import com.alibaba.fastjson.JSON;
import com.pingplusplus.android.PaymentActivity;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.login.PhoneDataActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mine.MeRecordActivity;
import com.ws.wuse.ui.recharge.IncomeActivity;
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J49: the recharge screen lists the server's rules and the balance; a recharge makes a charge that the billing
 * stand-in leaves unpaid, and the screen says so. Only when the payment service pays it (a test's doing) does the
 * balance show the credit.
 * J50: the income screen shows what others tipped (income x rate / 1000 yuan); withdrawing asks to bind WeChat, then
 * a phone where there is none, then says how to withdraw. A WeChat account bound to someone else is refused.
 * J51: the records screen (from Income) reads back the user's recharges, paid or not; the withdrawals tab, none made.
 */
@RunWith(AppTestRunner.class)
public class WalletTest {

    @After
    public void noWeChatAccount() {
        System.clearProperty("sharesdk.user.id");
    }

    @Test
    public void rechargeStaysUnpaidUntilThePaymentServicePays() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "充值甲");
        RechargeActivity recharge = Steps.fromMe(main, R.id.me_bag, RechargeActivity.class);
        RadioGroup menu = recharge.findViewById(R.id.recharge_menu);
        Tries.waitUntil(() -> menu.getChildCount() == 8);
        assertEquals("60红点", Tries.text(recharge, menu.getChildAt(0).getId()).trim());
        assertEquals("0", Tries.text(recharge, R.id.recharge_account_money));

        Tries.click(recharge, R.id.recharge_go);
        assertEquals(Steps.str(R.string.text_hint_recharge_choose), Tries.toast());

        // 60 red dots: the charge is made, the payment page answers unpaid
        menu.getChildAt(0).performClick();
        Tries.click(recharge, R.id.recharge_go);
        Intent started = Tries.nextStarted();
        assertFalse(JSON.parseObject(started.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getBooleanValue("paid"));
        Steps.handBack(recharge, started, Tries.show(PaymentActivity.class, started));
        Tries.waitUntil(() -> Steps.str(R.string.text_hint_pay_cancel).equals(Tries.toast()));
        assertFalse(recharge.isFinishing());
        assertEquals(0, Steps.serverUser().getIntValue("balance"));

        // 300 red dots, paid this time: the payment service notifies the server, the app refreshes after 5 s
        Tries.recharge(recharge, 1);
        Tries.later(5000);
        Tries.waitUntil(recharge::isFinishing);
        assertEquals(Steps.str(R.string.text_hint_pay_success), Tries.toast());

        RechargeActivity again = Steps.fromMe(main, R.id.me_bag, RechargeActivity.class);
        Tries.waitUntil(() -> "300".equals(Tries.text(again, R.id.recharge_account_money)));
    }

    @Test
    public void tipsShowAsIncomeAndWithdrawalNeedsWeChat() {
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "收益甲");
        Steps.tipFromAnotherUser(mobile, 250);
        MainActivity main = Steps.loggedIn(mobile, "abc123");
        IncomeActivity income = Steps.fromMe(main, R.id.me_income, IncomeActivity.class);
        Tries.waitUntil(() -> "25.00".equals(Tries.text(income, R.id.income_money)));

        withdraw(income, "wx_" + mobile);
        // bound; a phone user has a phone: the withdrawal rules
        Tries.waitUntil(() -> Steps.dialog().findViewById(R.id.dialog_btn) != null);
        Dialog rules = Steps.dialog();
        assertTrue(Steps.shows(rules, Steps.str(R.string.text_income_dialog_rule2)));
        Steps.clickIn(rules, R.id.dialog_btn);
        assertTrue(!rules.isShowing());

        // a QQ user without a phone, trying the same WeChat account, then their own
        MainActivity qq = Steps.newQQUser("qq_" + mobile, "扣扣收益");
        IncomeActivity qqIncome = Steps.fromMe(qq, R.id.me_income, IncomeActivity.class);
        Tries.waitUntil(() -> "0.00".equals(Tries.text(qqIncome, R.id.income_money)));
        withdraw(qqIncome, "wx_" + mobile);
        Tries.waitUntil(() -> "当前用户已绑定，请关注官方微信进行提现".equals(Tries.toast()));

        Tries.later(600);
        withdraw(qqIncome, "wx_qq_" + mobile);
        PhoneDataActivity phone = Tries.open(PhoneDataActivity.class);
        assertEquals("需要验证手机号才能进行提现", Tries.text(phone, R.id.phone_data_title));
        String qqPhone = Tries.newMobile();
        Tries.type(phone, R.id.phone_data_phone, qqPhone);
        Tries.click(phone, R.id.phone_data_get_code);
        Tries.waitUntil(() -> Steps.str(R.string.text_regist_code_send).equals(Steps.hint()));
        Tries.type(phone, R.id.phone_data_code, BackendServer.lastSmsCode(qqPhone));
        Tries.click(phone, R.id.bind_phone_data_btn);
        Tries.waitUntil(() -> Steps.dialog().findViewById(R.id.dialog_btn) != null);
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn);
        assertTrue(phone.isFinishing());
        assertEquals(qqPhone, Steps.serverUser().getString("userBindMobile"));
    }

    /** Withdraw, not bound yet: "bind WeChat" -> yes; the WeChat app signs in with this account. */
    private static void withdraw(IncomeActivity income, String wechatId) {
        System.setProperty("sharesdk.user.id", wechatId);
        Tries.click(income, R.id.income_btn);
        Tries.waitUntil(() -> Steps.shows(Steps.dialog(), "您需要绑定微信\n才能提现"));
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
    }

    @Test
    public void rechargesAreReadBackAndNoWithdrawals() {
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "记录甲");
        Steps.tipFromAnotherUser(mobile, 250);
        // on this user's phone: a recharge left unpaid, one paid
        Steps.signedIn(mobile, "abc123");
        Steps.charge("60", "600");
        ServerSide.pay(Steps.charge("300", "3000"));
        UserInfoCache.getInstance().clear();

        MainActivity main = Steps.loggedIn(mobile, "abc123");
        IncomeActivity income = Steps.fromMe(main, R.id.me_income, IncomeActivity.class);
        Tries.click(income, R.id.me_income_record);
        MeRecordActivity records = Tries.open(MeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.me_record_recycler);
        Tries.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("充值成功 30元", row(list, 0));
        assertEquals("充值失败 6元", row(list, 1));

        // no withdrawal is made in the app: the withdrawals tab shows its empty picture
        Tries.click(records, R.id.me_record_menu_withdraw);
        Tries.waitUntil(() -> records.findViewById(R.id.me_record_withdraw_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }

    static String row(RecyclerView list, int i) {
        View v = list.getChildAt(i);
        return ((TextView) v.findViewById(R.id.me_record_text)).getText() + " "
                + ((TextView) v.findViewById(R.id.me_record_money)).getText();
    }
}
