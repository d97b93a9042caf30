/*
 * Exercises incoming IM traffic and the end of a session for user B, who sits on the main screen,
 * and reads the results from DBManager, TIMManager, UserInfoCache, the badge and the toasts. The
 * first test stores a chat message, drops a banned-word message and drops a blocked sender's later
 * messages. It then logs B in elsewhere so that the app's next call is refused. The second test
 * ends the session through a ban after reports, and it also goes through reply. The third ends the
 * session directly by a login of the same account on another device.
 */
package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.chat.ChatActivity;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J31: messages that arrive while the app runs (MessageEvent -> MainActivity), and the end of a session (stat 20, 236, a login elsewhere). */
@RunWith(AppTestRunner.class)
public class IncomingTest {

    /**
     * The asserts read what was persisted rather than what the screen shows.
     */
    private static IMConversation stored(String peer) {
        return DBManager.getInstance().getConversationByPeer(peer);
    }

    /** The user writes back to peer from the chat screen the list opens. */
    private static void reply(MainActivity main, String peer) {
        // The chat is opened from main, so main is the activity that must finish once the refused
        // send ends the session.
        ChatActivity.navToChat(main, peer, "", 0);
        ChatActivity chat = Tries.open(ChatActivity.class);
        Tries.later(600);
        Tries.type(chat, R.id.input, "在");
        Tries.click(chat, R.id.btn_send);
        // The wait is on main, not on the chat, because ending the session takes the main screen
        // down too.
        Tries.waitUntil(main::isFinishing);
    }

    @Test
    public void chatsAreStoredButBannedWordsAndBlockedSendersDroppedAndAnExpiredLoginEnds() {
        Im.freshProcess();
        String a = Im.user("甲"), b = Im.user("乙"), c = Im.user("丙"), d = Im.user("丁");
        final String aId = Im.login(a), cId = Im.login(c), dId = Im.login(d);
        // B logs in last, so B is the account the app runs as; A, C and D only need their ids
        // here.
        Im.login(b);
        // B blocks C through the app's own HttpApi before the main screen opens, so C's messages
        // meet a block that is already in place.
        Im.call(cb -> HttpApi.getInstance().black(cId, 1, cb));
        MainActivity main = Im.main(b);
        final String bId = UserInfoCache.getInstance().getStrUserId();

        Im.send(aId, bId, Im.chat(aId, "甲", "你好"));
        assertEquals("你好", stored(aId).getLastMsg());
        assertEquals("甲", stored(aId).getPeerNickName());
        // One unread message from A shows as the badge "1".
        Tries.waitUntil(() -> "1".equals(Im.badge(main)));

        Im.send(aId, bId, Im.chat(aId, "甲", "一起赌博吧"));
        // The banned-word message leaves the last message and the unread count of 1 untouched. The
        // SDK also keeps only one message for A, so the message is dropped entirely.
        assertEquals("你好", stored(aId).getLastMsg());
        assertEquals(1L, (long) stored(aId).getUnreadMessageNum());
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, aId).getLastMsgs(5).size());

        // B had blocked C: the first message tells the app so, later ones are dropped
        Im.send(cId, bId, Im.chat(cId, "丙", "在吗"));
        // Relation type 4 is what the first message from blocked C records, and the test waits for
        // it before sending again.
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationTypeByUserId(cId) == 4);
        Im.send(cId, bId, Im.chat(cId, "丙", "回我"));
        // C's second message is not stored, because the last message stays at the first one.
        assertEquals("在吗", stored(cId).getLastMsg());

        // B logs in on another phone: the next call of this app is refused and the session ends
        Im.phoneLogin(b);
        // The login elsewhere goes unnoticed until the app makes its next call, and the send in
        // reply is that call.
        reply(main, aId);
        assertEquals("登录身份过期，请重新登录", Tries.toast());
        assertFalse(UserInfoCache.getInstance().isLogin());
    }

    @Test
    public void aBannedAccountEnds() {
        Im.freshProcess();
        String a = Im.user("甲");
        String[] reporters = {Im.user("乙"), Im.user("丙"), Im.user("丁")};
        MainActivity main = Im.main(a);
        String aId = UserInfoCache.getInstance().getStrUserId();
        // After the loop this holds the last reporter's id, which reply writes to.
        String rId = null;
        // Three different users report A from their own phones, and after that A's account is
        // banned on the server.
        for (String r : reporters) {
            JSONObject phone = Im.phoneLogin(r);
            rId = phone.getString("userId");
            Tries.phone("user/v2.0/report", "userId", rId, "userToken", phone.getString("userToken"),
                    "reportObjId", aId, "reportCategory", "4", "reportReason", "骚扰", "fileType", "1");
        }
        // A's send is the first call after the ban, and its answer ends the session with the ban
        // toast.
        reply(main, rId);
        assertEquals("您的帐号已被举报封号", Tries.toast());
        assertFalse(UserInfoCache.getInstance().isLogin());
    }

    @Test
    public void aLoginOfTheSameAccountElsewhereEndsTheSession() {
        Im.freshProcess();
        String a = Im.user("甲"), b = Im.user("乙");
        final String aId = Im.login(a);
        MainActivity main = Im.main(b);
        String bId = UserInfoCache.getInstance().getStrUserId();
        // The wait makes sure the IM SDK has B logged in before the remote logins below arrive.
        Tries.waitUntil(() -> bId.equals(TIMManager.getInstance().getLoginUser()));

        // A login elsewhere by a different account must leave B alone, so after 300 ms B is still
        // logged in and main is open.
        TIMManager.getInstance().loginFromOtherDevice(aId);
        Tries.later(300);
        assertTrue(UserInfoCache.getInstance().isLogin());
        assertFalse(main.isFinishing());

        // Only a login elsewhere by the same account ends the session, with the expired-login
        // toast.
        TIMManager.getInstance().loginFromOtherDevice(bId);
        Tries.waitUntil(main::isFinishing);
        assertEquals("登录身份过期，请重新登录", Tries.toast());
        assertFalse(UserInfoCache.getInstance().isLogin());
    }
}
