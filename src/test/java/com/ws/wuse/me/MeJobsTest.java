/*
 * Drives the guest page, the follow and fans lists, the "me" page, live history, level, red-bag
 * ranking and paid rename screens under Robolectric against a test backend. Each test registers
 * fresh users by mobile number and switches between them with login. Setup that is not under test
 * goes straight through HttpApi via api, which blocks until the callback fires and fails on any
 * non-zero stat. Screens are opened with Tries.show or caught from the next started intent.
 * Helpers such as guest, me and rows wait for server data before returning, so the assertions
 * after them read loaded content.
 */
package com.ws.wuse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.ServerSide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.chat.ChatActivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.guest.GuestPreviewActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LiveRedBagListActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.ui.mine.MeActivity;
import com.ws.wuse.ui.mine.MeClassActivity;
import com.ws.wuse.ui.mine.MeFocusActivity;
import com.ws.wuse.ui.mine.MeHeadReplaceNameActivity;
import com.ws.wuse.ui.mine.MeLiveActivity;
import com.ws.wuse.ui.mine.MeLiveMoneyActivity;
import com.ws.wuse.ui.recharge.IncomeActivity;
import com.ws.wuse.ui.recharge.RechargeActivity;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Jobs J33-J39: other users' pages, follows and fans, and the "me" area. */
@RunWith(AppTestRunner.class)
public class MeJobsTest {
    /**
     * Every user these tests register shares this password, so login and idOf need only the mobile
     * number.
     */
    private static final String PWD = "abc123";

    /**
     * Lets api take any HttpApi method as a lambda that passes the callback through, for example
     * cb -> HttpApi.getInstance().follow(id, 1, cb).
     */
    interface Call {
        void send(HttpCallback callback);
    }

    /** Sends a request through the app's HttpApi as the logged-in user; returns the content of its stat-0 reply. */
    private static JSONObject api(Call call) {
        // A one-element array lets the anonymous callback hand its reply back to this method; null
        // means no reply yet, which the wait below polls on.
        final String[] reply = new String[1];
        call.send(new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                reply[0] = t;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failure is turned into a reply whose stat is the error number, so it takes the
                // same path as a server answer through the stat check below.
                reply[0] = "{\"stat\":" + errorNo + "}";
            }
        });
        Tries.waitUntil(() -> reply[0] != null);
        JSONObject o = JSON.parseObject(reply[0]);
        // The raw reply is the assertion message, so a failed check prints the server's whole
        // answer; callers get only the content object.
        assertEquals(reply[0], 0, o.getIntValue("stat"));
        return o.getJSONObject("content");
    }

    private static String user(String nick) {
        // A new mobile for each call keeps users apart; callers keep the returned mobile, not the
        // nickname, for login and idOf.
        String mobile = Tries.newMobile();
        Tries.register(mobile, PWD, nick);
        return mobile;
    }

    /** Logs in through the login screen (the app's state for that user), without going on. */
    private static void login(String mobile) {
        // Passes only if the login result targets SplashActivity; later api calls and screens then
        // act as this user.
        assertEquals(SplashActivity.class.getName(), Tries.login(mobile, PWD).getComponent().getClassName());
    }

    private static String myId() {
        // Read from the app's cache, so it gives whoever login last signed in; appending "" turns
        // the number into text.
        return UserInfoCache.getInstance().getUserId() + "";
    }

    private static void post(String fileType, String desc) {
        // The description is also the name given to Tries.image, and that single file's path goes
        // in as a one-element list.
        api(cb -> HttpApi.getInstance().addDynamic(fileType, desc, "0", "0", Collections.singletonList(Tries.image(desc).getPath()), cb));
    }

    /** The user's page, as the follow lists, search and chat open it. */
    private static GuestActivity guest(String userId, String nick) {
        // The user id goes in the TAG extra, the key the page reads to know whose profile to load.
        GuestActivity g = Tries.show(GuestActivity.class, new Intent(Tries.app(), GuestActivity.class).putExtra("TAG", userId));
        // Waiting for the server's nickname in guest_name keeps callers from asserting on a page
        // that is still loading.
        Tries.waitUntil(() -> nick.equals(Tries.text(g, R.id.guest_name)));
        return g;
    }

    private static Intent started(Class<?> screen) {
        // Takes the next intent the app started and fails unless it targets the given screen; that
        // screen is not created here.
        Intent intent = Tries.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void toastBecomes(String text) {
        Tries.waitUntil(() -> text.equals(Tries.toast()));
    }

    private static String idOf(String mobile) {
        // Gets a user's id from the content of an API login with that mobile and the shared
        // password.
        return api(cb -> HttpApi.getInstance().mobileLoginTx(mobile, PWD, cb)).getString("userId");
    }

    /** Buys red dots for the logged-in user; only a test sends the payment service's notice. */
    private static void recharge(int red, int money) {
        // Creates a charge for the given red dots and money, sent as strings, and reads back the
        // charge's id.
        String charge = api(cb -> HttpApi.getInstance().rechargeReq("1", red + "", money + "", cb)).getJSONObject("charge").getString("id");
        // ServerSide.pay completes that charge on the backend and must report true before the test
        // goes on.
        assertTrue(ServerSide.pay(charge));
    }

    /** Opens a live room for the logged-in user: {channelId, roomId}. */
    private static String[] openLive(String name) {
        // The channel is opened in the area 北京市; callers use index 0 to close the channel and
        // index 1, the room id, to send red bags.
        JSONObject channel = api(cb -> HttpApi.getInstance().txOpenChannel(name, 0, "北京市", cb)).getJSONObject("channel");
        return new String[]{channel.getString("channelId"), channel.getString("roomId")};
    }

    private static void sendInRoom(String hostId, String roomId, int amount) {
        // resultFlag must be 0 on top of api's stat check; the amounts sent here are what later
        // screens total, for example 20 and 50 giving 70.
        assertEquals(0, api(cb -> HttpApi.getInstance().sendCash(hostId, roomId, amount, 14, cb)).getIntValue("resultFlag"));
    }

    /** The "me" page as the main screen's button opens it, once its header has loaded. */
    private static MeActivity me() {
        MeActivity me = Tries.show(MeActivity.class, new Intent(Tries.app(), MeActivity.class));
        String id = myId();
        // The header shows the id after a full-width colon; waiting for it means the page's data
        // is in before the caller taps.
        Tries.waitUntil(() -> ("ID：" + id).equals(Tries.text(me, R.id.me_id)));
        return me;
    }

    /** A tap after a pause: the app drops taps within 500 ms of the last one. */
    private static void tap(Activity activity, int id) {
        // 600 ms clears the 500 ms window. The pause comes before the click, so two taps in a row
        // are both accepted.
        Tries.later(600);
        Tries.click(activity, id);
    }

    private static MeFocusActivity focusList(String tag, int rows) {
        MeFocusActivity list = Tries.show(MeFocusActivity.class, new Intent(Tries.app(), MeFocusActivity.class).putExtra("TAG", tag));
        // Returns only once the list holds exactly this many rows, so a count of 0 checks that a
        // list is empty.
        rows(list, rows);
        return list;
    }

    private static void rows(MeFocusActivity list, int rows) {
        RecyclerView recycler = list.findViewById(R.id.me_focus_recycler);
        // For a non-zero count a me_focus_name view must also be on screen, meaning a row has been
        // bound, so the text and icon reads that follow find a view.
        Tries.waitUntil(() -> recycler.getAdapter().getItemCount() == rows && (rows == 0 || list.findViewById(R.id.me_focus_name) != null));
    }

    private static int icon(Activity activity, int id) {
        // Compares drawables by the resource they were created from, as Robolectric's shadow
        // records it.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so waitUntil on hint() keeps polling until the
        // expected title appears.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.dialog_hint_weak_title)).getText().toString();
    }

    /** A finger pulling the list up past its end. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // The finger starts in the horizontal middle, 10 px above the bottom edge.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart and each 30 px higher, carry the finger 300 px up in all.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        // The lift at y - 300 after 120 ms ends the gesture where the last move left it.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** J33: her page shows her profile, live state and posts by tab; follow/unfollow; head, chat, report, live, post. */
    @Test
    public void guestPage() {
        Tries.grantPermissions();
        String a = user("甲主播"), b = user("乙访客");
        login(a);
        String idA = myId();
        // Both posts and the live channel are made by the first user through the API; the second
        // user only views them.
        post("1", "甲的图片");
        post("6", "甲的视频");
        String channelId = openLive("甲的直播")[0];

        login(b);
        GuestActivity g = guest(idA, "甲主播");
        assertEquals("签名", Tries.text(g, R.id.guest_sign));
        assertEquals("正在直播", Tries.text(g, R.id.guest_isLive));
        assertEquals(View.VISIBLE, g.findViewById(R.id.guest_isLive).getVisibility());
        // The default tab shows the video post, and the photo tab must then show base_photo with
        // no base_video left.
        Tries.waitUntil(() -> g.findViewById(R.id.base_video) != null);
        Tries.click(g, R.id.guest_photo);
        Tries.waitUntil(() -> g.findViewById(R.id.base_photo) != null && g.findViewById(R.id.base_video) == null);
        assertEquals("1张", Tries.text(g, R.id.base_photo_count));

        Tries.click(g, R.id.guest_focus);
        // Each tap on follow toggles it: the fans count goes from 0 to 1 with one toast and back
        // to 0 with the other.
        Tries.waitUntil(() -> "1".equals(Tries.text(g, R.id.guest_fans_count)));
        assertEquals("关注成功", Tries.toast());
        Tries.click(g, R.id.guest_focus);
        Tries.waitUntil(() -> "0".equals(Tries.text(g, R.id.guest_fans_count)));
        assertEquals("取消关注成功", Tries.toast());

        Tries.click(g, R.id.guest_head);
        Intent head = started(GuestPreviewActivity.class);
        // The head preview is given the avatar's path, which must end in _head.png.
        assertTrue(head.getStringExtra("TAG").endsWith("_head.png"));
        GuestPreviewActivity preview = Tries.show(GuestPreviewActivity.class, head);
        // This id contains a full-width underscore and must be written exactly so; tapping the
        // preview image closes that screen.
        Tries.click(preview, R.id.guset_preview＿head);
        assertTrue(preview.isFinishing());
        Tries.click(g, R.id.guest_chat);
        assertEquals(idA, started(ChatActivity.class).getStringExtra("peer"));
        Tries.click(g, R.id.guest_report);
        // The report screen receives the user id joined with two fixed values by commas.
        assertEquals(idA + ",4,1", started(ReportActivity.class).getStringExtra("TAG"));
        Tries.click(g, R.id.base_photo);
        assertEquals(PhotoDetailActivity.class.getName(), Tries.nextStarted().getComponent().getClassName());
        Tries.click(g, R.id.guest_isLive);
        // Tapping the live badge passes a ChannelModel for the channel opened above, carrying the
        // host's nickname.
        ChannelModel channel = started(LiveActivity.class).getParcelableExtra("channel");
        assertEquals(channelId, channel.getChannelId());
        assertEquals("甲主播", channel.getUserNickName());
    }

    /** J33: block asks first, then refuses follow and chat and hides her posts; unblock at once; no follow of oneself. */
    @Test
    public void guestBlock() {
        Tries.grantPermissions();
        String a = user("甲被拉黑"), b = user("乙拉黑者");
        login(a);
        String idA = myId();
        post("6", "甲的视频");

        login(b);
        GuestActivity g = guest(idA, "甲被拉黑");
        Tries.waitUntil(() -> g.findViewById(R.id.base_video) != null);
        Tries.click(g, R.id.guest_black);
        // Blocking goes through a confirm dialog; only after its 确定 button is clicked do the 拉黑成功
        // toast and the closing of the dialog follow.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(Tries.findText(confirm.getWindow().getDecorView(), "拉黑对方你们将无法私信") != null);
        assertTrue(Tries.findText(confirm.getWindow().getDecorView(), "确定").performClick());
        toastBecomes("拉黑成功");
        assertFalse(confirm.isShowing());

        Tries.click(g, R.id.guest_focus);
        assertEquals("您已经拉黑对方,无法关注", Tries.toast());
        Tries.click(g, R.id.guest_chat);
        assertEquals("您已经拉黑对方,无法私信", Tries.toast());
        // After the refusal toast, no chat screen may have been started.
        assertNull(shadowOf(Tries.app()).getNextStartedActivity());

        // A freshly opened page shows guest_empty instead of her video. Tapping block again
        // unblocks with no dialog, and a third page shows the video again.
        GuestActivity again = guest(idA, "甲被拉黑");
        Tries.waitUntil(() -> again.findViewById(R.id.guest_empty).getVisibility() == View.VISIBLE);
        assertTrue(again.findViewById(R.id.base_video) == null);
        Tries.click(again, R.id.guest_black);
        toastBecomes("取消拉黑成功");
        GuestActivity third = guest(idA, "甲被拉黑");
        Tries.waitUntil(() -> third.findViewById(R.id.base_video) != null);

        // On one's own page, a tap on follow must end in the 不能关注自己 toast.
        GuestActivity own = guest(myId(), "乙拉黑者");
        Tries.click(own, R.id.guest_focus);
        assertEquals("不能关注自己", Tries.toast());
    }

    /** J34: a follow shows on both sides' lists; the list button toggles it, also for mutual follows. */
    @Test
    public void focusAndFans() {
        Tries.grantPermissions();
        String a = user("甲被关注"), b = user("乙关注者");
        login(a);
        String idA = myId();
        login(b);
        GuestActivity g = guest(idA, "甲被关注");
        Tries.click(g, R.id.guest_focus);
        toastBecomes("关注成功");
        // The focus and fans tags pick which list MeFocusActivity loads, and each side sees the
        // single follow as one row.
        MeFocusActivity follows = focusList("focus", 1);
        assertEquals("甲被关注", Tries.text(follows, R.id.me_focus_name));
        assertEquals(R.drawable.focus, icon(follows, R.id.me_focus_icon));

        login(a);
        MeFocusActivity fans = focusList("fans", 1);
        assertEquals("乙关注者", Tries.text(fans, R.id.me_focus_name));
        // In the followed user's fans list the row starts with focus_opp; one tap turns it into
        // focus, which is a follow back.
        assertEquals(R.drawable.focus_opp, icon(fans, R.id.me_focus_icon));
        tap(fans, R.id.me_focus_icon);
        Tries.waitUntil(() -> icon(fans, R.id.me_focus_icon) == R.drawable.focus);
        // Tapping me_focus_focus leaves the fans list at one row with the same name.
        tap(fans, R.id.me_focus_focus);
        rows(fans, 1);
        assertEquals("乙关注者", Tries.text(fans, R.id.me_focus_name));

        login(b);
        MeFocusActivity mutual = focusList("focus", 1);
        assertEquals(R.drawable.focus, icon(mutual, R.id.me_focus_icon));
        // With the follow now mutual, the tap turns the icon from focus to focus_opp. The
        // follower's follow list then empties while their fans list keeps the other user.
        tap(mutual, R.id.me_focus_icon);
        Tries.waitUntil(() -> icon(mutual, R.id.me_focus_icon) == R.drawable.focus_opp);
        focusList("focus", 0);
        focusList("fans", 1);
        GuestActivity back = guest(idA, "甲被关注");
        // After that unfollow the page shows 0 fans, and follow then unfollow on it moves the
        // count 0, 1, 0.
        assertEquals("0", Tries.text(back, R.id.guest_fans_count));
        Tries.click(back, R.id.guest_focus);
        toastBecomes("关注成功");
        Tries.waitUntil(() -> "1".equals(Tries.text(back, R.id.guest_fans_count)));
        Tries.click(back, R.id.guest_focus);
        toastBecomes("取消关注成功");
        Tries.waitUntil(() -> "0".equals(Tries.text(back, R.id.guest_fans_count)));
    }

    /** J34: more follows than one page: pulling up loads the rest from the offset the server gave, each once. */
    @Test
    public void focusPaging() {
        Tries.grantPermissions();
        // 22 users is more than the 20 rows of the first page, leaving 2 for the pull-up to bring
        // in.
        String[] ids = new String[22];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = idOf(user("关注" + i));
        }
        login(user("甲关注很多"));
        for (String id : ids) {
            // Each follow goes through the API to avoid 22 page visits.
            api(cb -> HttpApi.getInstance().follow(id, 1, cb));
        }
        MeFocusActivity list = focusList("focus", 20);
        RecyclerView recycler = list.findViewById(R.id.me_focus_recycler);
        // Scrolls to the last loaded row and waits until the list cannot scroll further down, so
        // the pull starts at its end.
        recycler.scrollToPosition(19);
        Tries.waitUntil(() -> !recycler.canScrollVertically(1));
        pullUp(list.findViewById(R.id.me_focus_refresh));
        rows(list, 22);
        // After one more second the count must still be 22, so loading the same page twice would
        // add duplicates and fail here.
        Tries.later(1000);
        assertEquals(22, recycler.getAdapter().getItemCount());
    }

    /** J35: my page: my profile, my posts by tab, ID copy, and the entries to the other screens. */
    @Test
    public void mePage() {
        Tries.grantPermissions();
        String other = user("乙被我关注");
        String otherId = idOf(other);
        login(user("甲自己"));
        String id = myId();
        post("1", "甲的相片");
        api(cb -> HttpApi.getInstance().follow(otherId, 1, cb));
        MeActivity me = me();
        assertEquals("甲自己", Tries.text(me, R.id.me_name));
        assertEquals("签名", Tries.text(me, R.id.me_sign));
        // The single follow made through the API above shows as 1.
        assertEquals("1", Tries.text(me, R.id.me_focus_number));
        // The default tab shows me_empty because the only post is a photo. The photo tab's adapter
        // then holds 2 items, and scrolling to position 1 brings its base_photo view into place.
        Tries.waitUntil(() -> me.findViewById(R.id.me_empty).getVisibility() == View.VISIBLE);
        tap(me, R.id.me_photo);
        RecyclerView posts = me.findViewById(R.id.me_recycler);
        Tries.waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        posts.scrollToPosition(1);
        Tries.waitUntil(() -> me.findViewById(R.id.base_photo) != null);
        assertEquals(View.GONE, me.findViewById(R.id.me_empty).getVisibility());

        tap(me, R.id.me_head_copyid);
        assertEquals("复制ID成功", Tries.toast());
        // The clipboard holds the plain id, without the "ID：" prefix shown on the page.
        assertEquals(id, ((ClipboardManager) Tries.app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        tap(me, R.id.me_fans);
        assertEquals("fans", started(MeFocusActivity.class).getStringExtra("TAG"));
        tap(me, R.id.me_live);
        started(MeLiveActivity.class);
        tap(me, R.id.me_class);
        started(MeClassActivity.class);
        tap(me, R.id.me_money);
        // The ranking screen is opened for the user's own id with isMe set to true.
        Intent money = started(LiveRedBagListActivity.class);
        assertEquals(id, money.getStringExtra("userId"));
        assertTrue(money.getBooleanExtra("isMe", false));
        tap(me, R.id.me_bag);
        started(RechargeActivity.class);
        tap(me, R.id.me_income);
        started(IncomeActivity.class);
        tap(me, R.id.me_name);
        started(SettingActivity.class);
        tap(me, R.id.base_photo);
        started(PhotoDetailActivity.class);

        // unfollowing from my follow list brings my page's count down
        tap(me, R.id.me_focus_number);
        // Shown from the intent the page started, so MeActivity stays open behind it and can
        // update its count.
        MeFocusActivity follows = Tries.show(MeFocusActivity.class, started(MeFocusActivity.class));
        rows(follows, 1);
        tap(follows, R.id.me_focus_icon);
        // Unfollowing the only row takes me_focus_number on the still-open page from 1 to 0.
        Tries.waitUntil(() -> "0".equals(Tries.text(me, R.id.me_focus_number)));
    }

    /** J36: my past lives, and the red bags each one got. */
    @Test
    public void myLives() {
        Tries.grantPermissions();
        String a = user("甲开播"), b = user("乙送红包");
        login(a);
        String idA = myId();
        String[] live = openLive("甲的第一场");
        login(b);
        // The sender buys 60 red dots for 600 and sends 20 of them into the host's room.
        recharge(60, 600);
        sendInRoom(idA, live[1], 20);
        login(a);
        // The live is closed before the me page opens; its entry then shows the title and 20 red
        // bags.
        api(cb -> HttpApi.getInstance().txCloseChannel(live[0], cb));
        MeActivity me = me();
        tap(me, R.id.me_live);
        MeLiveActivity lives = Tries.open(MeLiveActivity.class);
        Tries.waitUntil(() -> lives.findViewById(R.id.me_live_title) != null);
        assertEquals("甲的第一场", Tries.text(lives, R.id.me_live_title));
        assertEquals("20", Tries.text(lives, R.id.me_live_bag));
        Tries.click(lives, R.id.me_live_root);
        MeLiveMoneyActivity money = Tries.open(MeLiveMoneyActivity.class);
        // The per-live screen receives the room id in TAG and lists the sender as having given 20.
        assertEquals(live[1], money.getIntent().getStringExtra("TAG"));
        Tries.waitUntil(() -> money.findViewById(R.id.me_live_money_name) != null);
        assertEquals("乙送红包", Tries.text(money, R.id.me_live_money_name));
        assertEquals("贡献20红包", Tries.text(money, R.id.me_live_money_msg));
        assertEquals("20", Tries.text(money, R.id.me_live_money_number));
    }

    /** J37: my level and the progress to the next one, from what I have sent. */
    @Test
    public void myLevel() {
        Tries.grantPermissions();
        String a = user("甲收礼"), b = user("乙升级");
        login(a);
        String idA = myId();
        String[] live = openLive("甲的房间");
        login(b);
        recharge(300, 3000);
        // After 150 red bags are sent, the level screen must read level 2 with 50/200, and 50 of
        // 200 shows as progress 25.
        sendInRoom(idA, live[1], 150);
        MeActivity me = me();
        tap(me, R.id.me_class);
        MeClassActivity level = Tries.open(MeClassActivity.class);
        Tries.waitUntil(() -> "2".equals(Tries.text(level, R.id.me_class_num)));
        assertEquals("50/200", Tries.text(level, R.id.me_class_info));
        assertEquals(25, ((ProgressBar) level.findViewById(R.id.me_class_progressbar)).getProgress());
    }

    /** J38: who sent me the most red bags, highest first, with the total. */
    @Test
    public void redBagRanking() {
        Tries.grantPermissions();
        String a = user("甲排行"), b = user("乙少送"), c = user("丙多送");
        login(a);
        String idA = myId();
        String[] live = openLive("甲的排行房");
        login(b);
        recharge(60, 600);
        sendInRoom(idA, live[1], 20);
        login(c);
        recharge(60, 600);
        sendInRoom(idA, live[1], 50);
        login(a);
        MeActivity me = me();
        tap(me, R.id.me_money);
        LiveRedBagListActivity rank = Tries.open(LiveRedBagListActivity.class);
        RecyclerView recycler = rank.findViewById(R.id.live_recycler);
        // Two rows for the two senders. The header sums them, 20 + 50 = 70, and the larger sender,
        // 丙多送 with 50, comes first.
        Tries.waitUntil(() -> recycler.getChildCount() == 2);
        assertEquals("粉丝贡献", Tries.text(rank, R.id.me_money_text));
        assertEquals("70", Tries.text(rank, R.id.me_money_number));
        assertEquals("丙多送", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) recycler.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString().endsWith("50红包"));
        assertEquals("乙少送", ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** J39: a new nickname costs 200 red dots: without them the app's balance check stops it; with them it is set and shown. */
    @Test
    public void paidRename() {
        Tries.grantPermissions();
        login(user("甲改名"));
        MeActivity me = me();
        tap(me, R.id.me_name);
        SettingActivity setting = Tries.show(SettingActivity.class, started(SettingActivity.class));
        Tries.click(setting, R.id.me_head_replace_name);
        MeHeadReplaceNameActivity rename = Tries.open(MeHeadReplaceNameActivity.class);

        // A single space counts as empty and brings the 昵称不能为空 hint.
        Tries.type(rename, R.id.me_head_name, " ");
        Tries.click(rename, R.id.me_head_replace_name_btn);
        Tries.waitUntil(() -> "昵称不能为空".equals(hint()));
        Tries.type(rename, R.id.me_head_name, "甲新名");
        Tries.click(rename, R.id.me_head_replace_name_btn);
        // With no red dots the rename is refused by this hint and the screen stays open.
        Tries.waitUntil(() -> "红包不足，请充值后修改".equals(hint()));
        assertFalse(rename.isFinishing());

        recharge(300, 3000);
        // A nine-character name brings the text_data_nike_name hint instead of a rename, even with
        // enough red dots.
        Tries.type(rename, R.id.me_head_name, "九个汉字的长长昵称");
        Tries.click(rename, R.id.me_head_replace_name_btn);
        Tries.waitUntil(() -> rename.getString(R.string.text_data_nike_name).equals(hint()));
        Tries.type(rename, R.id.me_head_name, "甲新名");
        Tries.click(rename, R.id.me_head_replace_name_btn);
        // A valid name closes the screen and the still-open me page shows it; 300 red dots bought
        // minus the 200 cost leaves a balance of 100.
        Tries.waitUntil(rename::isFinishing);
        assertEquals("甲新名", Tries.text(me, R.id.me_name));
        assertEquals(100, api(cb -> HttpApi.getInstance().getMyBalance(cb)).getIntValue("balance"));
    }
}
