/*
 * Exercises the Settings screens against the server; each test starts from a new user logged in
 * through Steps and reaches SettingActivity from MainActivity through Me and the user's own head.
 * Tests check both what the screens show (toasts, hint dialogs, counters) and what the server then
 * holds, read through Steps.serverUser or BackendServer. The private helpers reach the phone entry
 * and finish the bind screen for the replace and bind flows, and feed push notifications for the
 * alert switch.
 */
package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushNotification;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.adapter.BlackListAdapter;
import com.ws.wuse.Tries;
import com.ws.wuse.app.MiPushMessageReceiver;
import com.ws.wuse.app.StartAppSevice;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.login.LoginActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.ui.setting.BlackListActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.ui.setting.SettingBindPhoneActivity;
import com.ws.wuse.ui.setting.SettingContactOurActivity;
import com.ws.wuse.ui.setting.SettingModifyLiveActivity;
import com.ws.wuse.ui.setting.SettingModifyPasswordActivity;
import com.ws.wuse.ui.setting.SettingMsgHintActivity;
import com.ws.wuse.ui.setting.SettingMyManagerActivity;
import com.ws.wuse.ui.setting.SettingReplacePhoneActivity;
import com.ws.wuse.widget.slideswitch.SlideSwitch;
import com.ws.wuse.widget.wheelview.WheelView;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * J40: the profile in Settings (avatar through HeadDialog and CropActivity, area picker, signature) is saved and read
 * back.
 * J41: clearing the cache says so; logging out drops the login, logs out of IM and restarts at the splash screen.
 * J42: a live cover picked, cropped and uploaded is saved on the server; submitting none says to pick one.
 * J43 and J44: a room manager and a blocked user are listed in Settings and removed from their lists on the server.
 * J45: the password is changed on the server: the old one stops working, the new one logs in; bad input is refused.
 * J46: replacing the phone (flag 1) moves the login to the new number; binding one (flag 2) stores it; checks say
 * what is wrong.
 * J47 and J48: the message-alert switch turns new-message notifications off and on; feedback is stored on the
 * server, and empty feedback is refused.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void avatarAreaAndSignatureAreSavedAndReadBack() throws Exception {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "资料甲");
        SettingActivity set = settings(main);
        // The signature shows once the profile has loaded; a new user's reads "签名".
        Tries.waitUntil(() -> Tries.text(set, R.id.me_head_sign).equals("签名"));
        // The old avatar URL is kept to detect the upload: the cache gets a new URL once the
        // cropped picture is saved.
        String oldHead = UserInfoCache.getInstance().getUserInfo().getUserHeadUrl();

        // avatar: head dialog -> album -> crop -> uploaded and saved at once
        Tries.click(set, R.id.me_head);
        Steps.pickAndCrop(set, "avatar");
        Tries.waitUntil(() -> !oldHead.equals(UserInfoCache.getInstance().getUserInfo().getUserHeadUrl()));

        // area: the picker starts at 直辖市/北京市; tap the row two below the centre of the city wheel
        Tries.click(set, R.id.me_head_area);
        // The area dialog builds its two wheels after opening; index 1 is the city wheel.
        Tries.waitUntil(() -> Steps.all(Steps.dialog().getWindow().getDecorView(), WheelView.class).size() == 2);
        WheelView city = Steps.all(Steps.dialog().getWindow().getDecorView(), WheelView.class).get(1);
        // The tap goes half the height plus two fifths of it down; for a 500-px wheel that is 250
        // + 200 = 450.
        Tries.tap(city, city.getWidth() / 2f, city.getHeight() / 2f + 2 * city.getHeight() / 5f);
        Steps.clickText(Steps.dialog().getWindow().getDecorView(), "确定");
        assertEquals("上海市", Tries.text(set, R.id.me_head_area));

        // a signature with a banned word (the list Main fetched) is refused before any request
        Tries.type(set, R.id.me_head_sign, "来赌博吧");
        // Leaving with unsaved changes asks whether to save; confirming runs the banned-word check
        // first.
        Tries.click(set, R.id.setting_cancel);
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
        assertEquals("签名中包含非法词汇，请重新编辑", Steps.hint());
        // Refused, so the screen stays open for editing.
        assertTrue(!set.isFinishing());

        Tries.type(set, R.id.me_head_sign, "新的签名");
        Tries.click(set, R.id.setting_cancel);
        assertTrue(Steps.shows(Steps.dialog(), "信息已修改，是否保存？"));
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
        Tries.waitUntil(() -> "用户信息保存成功".equals(Tries.toast()));
        // A successful save closes the screen.
        assertTrue(set.isFinishing());

        SettingActivity again = settings(main);
        Tries.waitUntil(() -> Tries.text(again, R.id.me_head_sign).equals("新的签名"));
        assertEquals("上海市", Tries.text(again, R.id.me_head_area));
        assertEquals("资料甲", Tries.text(again, R.id.me_head_name));
        // The server's avatar URL differs from the old one, so the upload was saved there, not
        // only cached.
        assertNotEquals(oldHead, Steps.serverUser().getString("userHeadUrl"));
    }

    @Test
    public void clearCacheThenLogout() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "退出甲");
        String userId = UserInfoCache.getInstance().getStrUserId();
        // The IM login follows the app login later, so it is waited for; otherwise the empty IM
        // user checked after logout would prove nothing.
        Tries.waitUntil(() -> userId.equals(TIMManager.getInstance().getLoginUser()));
        SettingActivity set = settings(main);

        Tries.click(set, R.id.setting_clear_cache);
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
        Tries.waitUntil(() -> Steps.str(R.string.text_setting_clear_success).equals(Tries.toast()));
        // Clearing the cache keeps the login.
        assertTrue(UserInfoCache.getInstance().isLogin());

        Tries.click(set, R.id.setting_logout);
        assertTrue(Steps.shows(Steps.dialog(), Steps.str(R.string.text_setting_logout_title)));
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
        // The login is dropped at once; the IM logout completes later, when its user becomes "".
        assertFalse(UserInfoCache.getInstance().isLogin());
        Tries.waitUntil(() -> "".equals(TIMManager.getInstance().getLoginUser()));

        // Android runs the service the app started; it has the app restarted at the splash screen
        Intent service = shadowOf(Tries.app()).getNextStartedService();
        assertEquals(StartAppSevice.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it and delivers the
        // start command itself.
        Robolectric.buildService(StartAppSevice.class, service).create().startCommand(0, 1);
        Tries.later(500);
        SplashActivity splash = Tries.open(SplashActivity.class);
        Tries.later(500);
        assertFalse(splash.isFinishing());
        // The splash screen stays up and starts no further screen within the 500 ms.
        assertEquals(null, shadowOf(Tries.app()).getNextStartedActivity());
    }

    @Test
    public void coverIsUploadedAndSaved() throws Exception {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "封面甲");
        SettingActivity set = settings(main);
        Tries.click(set, R.id.setting_modify_live);
        SettingModifyLiveActivity live = Tries.open(SettingModifyLiveActivity.class);

        Tries.click(live, R.id.setting_modify_live_btn);
        // Submitting before a cover is picked only toasts.
        assertEquals(Steps.str(R.string.text_hint_live_null), Tries.toast());

        Tries.click(live, R.id.setting_modify_live_preview);
        Steps.pickAndCrop(live, "cover");
        Tries.click(live, R.id.setting_modify_live_btn);
        Tries.waitUntil(() -> Steps.str(R.string.text_hint_live_success).equals(Tries.toast()));
        assertTrue(live.isFinishing());
        String cover = Steps.serverUser().getString("userCoverUrl");
        // The server's cover URL must be a web address; the failure message shows the actual
        // value.
        assertTrue(cover, cover.startsWith("http"));
    }

    @Test
    public void managerIsRemoved() throws Exception {
        Tries.register(Tries.newMobile(), "abc123", "房管乙");
        Tries.register(Tries.newMobile(), "abc123", "房管丙");
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "主播甲");
        // made managers from the live room's user card
        for (String name : new String[] {"房管乙", "房管丙"}) {
            String managerId = Steps.userIdOf(name);
            // Steps.call runs the HttpApi call with a listener, making each user a manager of the
            // logged-in user directly.
            Steps.call(l -> HttpApi.getInstance().addManager(managerId, l));
        }

        SettingActivity set = settings(main);
        Tries.click(set, R.id.setting_my_manager);
        SettingMyManagerActivity managers = Tries.open(SettingMyManagerActivity.class);
        // The first row is taken as soon as one exists, before the second row arrives.
        View row = firstRow(managers);
        RecyclerView list = managers.findViewById(R.id.recycler_view);
        Tries.waitUntil(() -> list.getChildCount() == 2);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_user_name)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("房管乙", "房管丙")), names);
        assertEquals("取消管理员", Tries.text(managers, R.id.del));
        // both cancelled, the second before the first reply is shown
        row.findViewById(R.id.del).performClick();
        Tries.replied();
        // The list has not reloaded yet, so child 1 still exists when the second delete is
        // clicked.
        list.getChildAt(1).findViewById(R.id.del).performClick();
        Tries.replied();
        // the list reloads from the server, which has no manager left
        Tries.waitUntil(() -> managers.findViewById(R.id.setting_black_empty).getVisibility() == View.VISIBLE);
        assertEquals("取消管理员成功", Tries.toast());
        // A fresh lookup of the list confirms the adapter holds no manager.
        assertEquals(0, ((RecyclerView) managers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void blockedUserIsUnblocked() throws Exception {
        String[] names = {"黑名单乙", "黑名单丙", "黑名单丁"};
        for (String name : names) {
            Tries.register(Tries.newMobile(), "abc123", name);
        }
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "用户甲");
        // blocked from those users' pages
        for (String name : names) {
            String otherId = Steps.userIdOf(name);
            Steps.call(l -> HttpApi.getInstance().black(otherId, 1, l));
        }

        SettingActivity set = settings(main);
        Tries.click(set, R.id.setting_black_list);
        BlackListActivity blacks = Tries.open(BlackListActivity.class);
        View row = firstRow(blacks);
        RecyclerView list = blacks.findViewById(R.id.recycler_view);
        Tries.waitUntil(() -> list.getChildCount() == 3);
        BlackListAdapter rows = (BlackListAdapter) list.getAdapter();
        // The third user's name is noted before any removal, since rows shift once the first two
        // are gone.
        String kept = rows.getItem(2).getUserNickName();
        // the first two unblocked, the second before the first reply is shown
        row.findViewById(R.id.del).performClick();
        Tries.replied();
        list.getChildAt(1).findViewById(R.id.del).performClick();
        Tries.replied();
        // The two removals leave one row, which must be the user noted above.
        Tries.waitUntil(() -> rows.getItemCount() == 1);
        assertEquals(kept, rows.getItem(0).getUserNickName());

        // read back: the list opened again holds the one left
        Tries.click(set, R.id.setting_black_list);
        BlackListActivity again = Tries.open(BlackListActivity.class);
        RecyclerView left = again.findViewById(R.id.recycler_view);
        Tries.waitUntil(() -> left.getAdapter().getItemCount() == 1);
        assertEquals(kept, ((BlackListAdapter) left.getAdapter()).getItem(0).getUserNickName());
    }

    /** Me -> own head -> Settings. */
    static SettingActivity settings(MainActivity main) {
        return Steps.fromMe(main, R.id.me_head, SettingActivity.class);
    }

    /**
     * Waits for the first row of the screen's recycler_view and returns it; callers keep it for
     * the first delete click while more rows may still be loading.
     */
    static View firstRow(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Tries.waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void newPasswordReplacesTheOld() {
        String mobile = Tries.newMobile();
        MainActivity main = Steps.newUser(mobile, "abc123", "密码甲");
        SettingActivity set = settings(main);
        Tries.click(set, R.id.setting_modify_password);
        SettingModifyPasswordActivity pwd = Tries.open(SettingModifyPasswordActivity.class);

        Tries.click(pwd, R.id.setting_password_btn);
        // With both fields empty only the old-password hint shows.
        assertEquals(Steps.str(R.string.dialog_modify_password_null_old), Steps.hint());
        Tries.type(pwd, R.id.setting_old_password, "abc123");
        Tries.click(pwd, R.id.setting_password_btn);
        assertEquals(Steps.str(R.string.dialog_modify_password_null_new), Steps.hint());
        // "ab 12" is 5 characters with a space, failing the 6-to-12 letters-and-digits rule before
        // any request.
        Tries.type(pwd, R.id.setting_new_password, "ab 12");
        Tries.click(pwd, R.id.setting_password_btn);
        assertTrue(Steps.shows(Steps.dialog(), "密码只能是6到12位的字母与数字的组合"));
        Steps.clickText(Steps.dialog().getWindow().getDecorView(), "再来一次");

        // A well-formed but wrong old password reaches the server and is refused there.
        Tries.type(pwd, R.id.setting_old_password, "wrong1");
        Tries.type(pwd, R.id.setting_new_password, "xyz789");
        Tries.click(pwd, R.id.setting_password_btn);
        Tries.waitUntil(() -> "原密码错误".equals(Steps.hint()));

        // The new field still holds "xyz789", so only the old one is retyped.
        Tries.type(pwd, R.id.setting_old_password, "abc123");
        Tries.click(pwd, R.id.setting_password_btn);
        Tries.waitUntil(() -> Steps.shows(Steps.dialog(), "密码修改成功"));

        // the old password no longer logs in; the new one does
        LoginActivity login = Tries.show(LoginActivity.class, new Intent(Tries.app(), LoginActivity.class));
        Tries.type(login, R.id.login_phone, mobile);
        Tries.type(login, R.id.login_password, "abc123");
        Tries.click(login, R.id.login_btn);
        Tries.waitUntil(() -> "手机号或密码错误".equals(Steps.hint()));
        // Tries.login returns the intent the login starts; reaching the splash screen means the
        // new password worked.
        Intent next = Tries.login(mobile, "xyz789");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void replacedNumberLogsIn() {
        String old = Tries.newMobile();
        String fresh = Tries.newMobile();
        phoneEntry(Steps.newUser(old, "abc123", "换号甲"));
        SettingReplacePhoneActivity replace = Tries.open(SettingReplacePhoneActivity.class);
        Tries.type(replace, R.id.setting_phone, old);
        // Entering the bound number starts the bind screen with flag "1".
        Tries.click(replace, R.id.setting_replace_phone_next_btn);
        bind(Tries.nextStarted(), "1", R.string.text_replace_phone, fresh);
        assertEquals("修改成功", Steps.hint());
        // The password stays abc123; only the number changed.
        assertEquals(SplashActivity.class.getName(), Tries.login(fresh, "abc123").getComponent().getClassName());
    }

    @Test
    public void qqUserBindsANumber() {
        String mobile = Tries.newMobile();
        MainActivity main = Steps.newQQUser("qq_" + mobile, "扣扣甲");
        SettingActivity set = phoneEntry(main);
        // A QQ user has no password, so the password entry is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.setting_modify_password).getVisibility());
        // With no number bound, the phone entry starts the bind screen with flag "2".
        bind(Tries.nextStarted(), "2", R.string.text_bind_phone, mobile);
        // bound now: Settings leads to replacing it
        phoneEntry(main);
        Tries.open(SettingReplacePhoneActivity.class);
    }

    @Test
    public void emptyFieldsAndTheSameNumberAreRefused() {
        String old = Tries.newMobile();
        phoneEntry(Steps.newUser(old, "abc123", "换号乙"));
        SettingReplacePhoneActivity replace = Tries.open(SettingReplacePhoneActivity.class);
        Tries.click(replace, R.id.setting_replace_phone_next_btn);
        assertEquals(Steps.str(R.string.text_enter_phone_number), Tries.toast());
        Tries.type(replace, R.id.setting_phone, Tries.newMobile());
        Tries.click(replace, R.id.setting_replace_phone_next_btn);
        // A number other than the bound one is refused by the server, and the screen stays.
        Tries.waitUntil(() -> "原绑定手机号不正确".equals(Tries.toast()));
        assertFalse(replace.isFinishing());

        Tries.type(replace, R.id.setting_phone, old);
        Tries.click(replace, R.id.setting_replace_phone_next_btn);
        SettingBindPhoneActivity bind = Tries.open(SettingBindPhoneActivity.class);
        Tries.click(bind, R.id.setting_bind_phone_get_code);
        assertEquals(Steps.str(R.string.text_enter_phone_number), Tries.toast());
        Tries.click(bind, R.id.setting_bind_phone_submit);
        // On submit the number is checked first, then the code, and only then whether it equals
        // the old number; get-code checks sameness as soon as a number is there.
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

    /** Settings (once the profile is loaded) and its phone entry. */
    private static SettingActivity phoneEntry(MainActivity main) {
        SettingActivity set = settings(main);
        Tries.waitUntil(() -> Tries.text(set, R.id.me_head_sign).length() > 0);
        Tries.click(set, R.id.setting_replace_phone);
        return set;
    }

    /** The bind screen the app started (flag, title): the number, its SMS code, submit; the server then holds the number. */
    private static void bind(Intent started, String flag, int title, String mobile) {
        // The flag selects replacing ("1") or binding ("2"), and with it the title checked below.
        assertEquals(flag, started.getStringExtra("flag"));
        SettingBindPhoneActivity bind = Tries.show(SettingBindPhoneActivity.class, started);
        assertEquals(Steps.str(title), Tries.text(bind, R.id.setting_bind_phone_title));
        Tries.type(bind, R.id.setting_bind_phone_number, mobile);
        Tries.click(bind, R.id.setting_bind_phone_get_code);
        Tries.waitUntil(() -> Steps.str(R.string.text_regist_code_send).equals(Steps.hint()));
        // The code is the one the server recorded as sent to this number.
        Tries.type(bind, R.id.setting_bind_phone_identifying_code, BackendServer.lastSmsCode(mobile));
        Tries.click(bind, R.id.setting_bind_phone_submit);
        // the success hint shows while the screen stays, then it closes
        Tries.waitUntil(() -> "修改成功".equals(Steps.hint()));
        assertFalse(bind.isFinishing());
        Tries.waitUntil(bind::isFinishing);
        // The server now holds the new number as the bound one.
        assertEquals(mobile, Steps.serverUser().getString("userBindMobile"));
    }

    /** The message-alert switch as the user finds it: Settings, then the alert screen. */
    private static SlideSwitch alertSwitch(SettingActivity set) {
        Tries.click(set, R.id.setting_msg_hint);
        return Tries.open(SettingMsgHintActivity.class).findViewById(R.id.setting_msg_hint_switch);
    }

    private static void pushInBackground(String content) {
        // Hands a notification to IM's offline-push listener as IM does for a message arriving in
        // the background; the pause lets it be posted.
        TIMManager.getInstance().getOfflinePushListener().handleNotification(new TIMOfflinePushNotification("物色", content, "pushMsg".getBytes(), "1"));
        Tries.later(100);
    }

    @Test
    public void alertSwitchTurnsNewMessageNotificationsOffAndOn() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "提醒甲");
        SettingActivity set = settings(main);
        // The app is put in the background so that new messages become notifications.
        Tries.background();

        // On until the user turns it off: one tap turns it off, and the choice stays
        assertTrue(alertSwitch(set).performClick());
        pushInBackground("今晚有活动:官方");
        // MiPush messages are silenced too while the switch is off.
        new MiPushMessageReceiver().onNotificationMessageArrived(Tries.app(), new MiPushMessage("今晚有活动"));
        assertNull(Tries.notification());

        // Opened again it shows off: one tap turns it on
        assertTrue(alertSwitch(set).performClick());
        pushInBackground("今晚有活动:官方");
        // The content "今晚有活动:官方" shows with the part after the colon first: "官方:今晚有活动".
        assertEquals("官方:今晚有活动", Tries.notification());
    }

    @Test
    public void feedbackIsStored() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "反馈甲");
        int me = UserInfoCache.getInstance().getUserId();
        SettingActivity set = settings(main);

        Tries.click(set, R.id.setting_contact_our);
        SettingContactOurActivity empty = Tries.open(SettingContactOurActivity.class);
        Tries.click(empty, R.id.setting_contact_our_submit);
        assertEquals(Steps.str(R.string.dialog_contact_our_enter), Steps.hint());
        // The screen closes itself within 2100 ms of the hint.
        Tries.later(2100);
        assertTrue(empty.isFinishing());
        // Nothing was stored for the empty submit.
        assertEquals(Collections.emptyList(), BackendServer.feedbackOf(me));

        Tries.click(set, R.id.setting_contact_our);
        SettingContactOurActivity feedback = Tries.open(SettingContactOurActivity.class);
        Tries.type(feedback, R.id.setting_contact_our_input, "  直播间太卡了  ");
        assertEquals("8/100", Tries.text(feedback, R.id.setting_contact_our_number));
        Tries.click(feedback, R.id.setting_contact_our_submit);
        Tries.waitUntil(() -> Steps.str(R.string.dialog_contact_our_success).equals(Steps.hint()));
        // The stored feedback has its surrounding spaces trimmed.
        assertEquals(Arrays.asList("直播间太卡了"), BackendServer.feedbackOf(me));
        Tries.later(2100);
        assertTrue(feedback.isFinishing());
    }
}
