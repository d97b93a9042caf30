/*
 * Checks the conversation list as the receiving user sees it: a chat written while away, a notice
 * arriving while the list is open, a swipe delete, and a message from a stranger landing in the
 * second tab. Each click that should open a screen is checked by the intent it starts, and after
 * the delete the store and the IM layer are read to show the data is gone.
 */
package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.ui.chat.ChatActivity;
import com.ws.wuse.ui.chat.ConversationActivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mine.MeNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J29: the conversation list (ConversationActivity on ConverstaionPanel1 and IMConverstaionAdapter). */
@RunWith(AppTestRunner.class)
public class ConversationTest {

    private static View row(ConversationActivity screen, int position, int id) {
        return Im.row(screen, R.id.recyclerView, position, id);
    }

    /**
     * Drains every start already recorded, so the intent returned is the one this click started;
     * the empty loop body is on purpose.
     */
    private static Intent clickFor(View view) {
        while (shadowOf(Tries.app()).getNextStartedActivity() != null) {
        }
        assertTrue(view.performClick());
        return Tries.nextStarted();
    }

    @Test
    public void listShowsReceivedChatsAndNoticesAndOpensThem() {
        Im.freshProcess();
        String a = Im.user("甲"), b = Im.user("乙"), c = Im.user("丙");
        // B logs in last, so the follow below is B following A, while C stays unrelated to B.
        final String aId = Im.login(a), cId = Im.login(c);
        final String bId = Im.login(b);
        Im.follow(aId);

        // A writes while B is away
        Im.login(a);
        ChatActivity.navToChat(Tries.app(), bId, "乙", 0);
        ChatActivity chat = Tries.open(ChatActivity.class);
        Tries.type(chat, R.id.input, "你好");
        Tries.click(chat, R.id.btn_send);
        // Gives the send half a second of app clock before the session changes.
        Tries.later(500);

        // B logs in: the message shows in the friends tab
        MainActivity main = Im.main(b);
        // The relation with A is stored asynchronously after B's main screen is up; the list is
        // opened only then.
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationByUserId(aId) != null);
        Tries.click(main, R.id.main_send_message);
        ConversationActivity list = Tries.open(ConversationActivity.class);
        assertEquals(1, Im.rows(list).size());
        assertEquals(Long.parseLong(aId), Im.rows(list).get(0).getPeer());
        assertEquals("你好", ((TextView) row(list, 0, R.id.tv_message)).getText().toString());

        Intent guest = clickFor(row(list, 0, R.id.iv_header));
        assertEquals(GuestActivity.class.getName(), guest.getComponent().getClassName());
        assertEquals(aId, guest.getStringExtra("TAG"));
        Intent open = clickFor(row(list, 0, R.id.smContentView));
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(aId, open.getStringExtra("peer"));
        assertEquals("甲", open.getStringExtra("nickName"));
        // The chat intent carries the peer id, the nickname and the stored relation type for A.
        assertEquals(1, open.getIntExtra("userRelationType", 0));

        // A notice comes in while the list is open: the notice row comes first and opens the notices
        Im.send(aId, bId, Im.notice("甲给您点了赞"));
        // Notices are kept under the fixed peer 2, and that row now sorts ahead of A's chat.
        assertEquals(2L, Im.rows(list).get(0).getPeer());
        Intent notices = clickFor(row(list, 0, R.id.smContentView));
        assertEquals(MeNotifyActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(0L, (long) DBManager.getInstance().getConversationByPeer(2).getUnreadMessageNum());

        // Swipe and delete: the row, the stored conversation and the IM one go
        row(list, 1, R.id.del).performClick();
        Tries.later(500);
        assertEquals(1, Im.rows(list).size());
        assertNull(DBManager.getInstance().getConversationByPeer(aId));
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, aId).getLastMsgs(1).size());

        // C, with no relation to B, writes: the strangers' tab lists the chat and counts it
        Im.send(cId, bId, Im.chat(cId, "丙", "在吗"));
        // Waits for C's relation record to be stored before switching to the right-hand tab.
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationByUserId(cId) != null);
        ((RadioGroup) list.findViewById(R.id.rg_title)).check(R.id.tab_right);
        assertEquals(Long.parseLong(cId), Im.rows(list).get(0).getPeer());
        assertEquals("1", ((TextView) list.findViewById(R.id.badge_right)).getText().toString());
    }
}
