/*
 * Drives one-to-one chat end to end on the Robolectric runner: C blocks A, A writes to B from the
 * full chat screen and from the dialog form, then B reads the same thread. Every step goes through
 * the app's own screens and local store, and the send helper fixes each message's timing so the
 * checks after it see it.
 */
package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.chat.ChatActivity;
import com.ws.wuse.ui.chat.ChatDialog;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** J30: one-to-one chat (ChatActivity and ChatDialog on ChatPanel). */
@RunWith(AppTestRunner.class)
public class ChatTest {

    /**
     * Each send first moves the app clock 600 ms, as Tries.tapGooey does to pass a fast-click
     * guard, then types and clicks; the 100 ms after the click runs what the click queued before
     * the caller reads.
     */
    private static void send(View screen, String text) {
        Tries.later(600);
        ((EditText) screen.findViewById(R.id.input)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
        Tries.later(100);
    }

    @Test
    public void textBecomesBubbleAndConversationAndReachesPeerWithoutSensitiveText() {
        Im.freshProcess();
        String a = Im.user("甲"), b = Im.user("乙"), c = Im.user("丙");
        // Logging in one after another leaves C as the current user, so the black call below is
        // made by C against A.
        final String aId = Im.login(a);
        final String bId = Im.login(b);
        final String cId = Im.login(c);
        Im.call(cb -> HttpApi.getInstance().black(aId, 1, cb));

        MainActivity main = Im.main(a);
        ChatActivity.navToChat(main, bId, "乙", 0);
        ChatActivity chat = Tries.open(ChatActivity.class);
        assertEquals("乙", Tries.text(chat, R.id.tv_name));
        View root = chat.getWindow().getDecorView();
        send(root, "  ");
        assertEquals(Collections.emptyList(), Im.bubbles(root));
        send(root, "你好");
        // The stored conversation with B appears asynchronously, and the nickname is checked too,
        // so the wait ends only once the peer details are written.
        Tries.waitUntil(() -> {
            IMConversation con = DBManager.getInstance().getConversationByPeer(bId);
            return con != null && "乙".equals(con.getPeerNickName());
        });
        assertEquals("你好", DBManager.getInstance().getConversationByPeer(bId).getLastMsg());
        assertEquals("", Tries.text(chat, R.id.input));
        send(root, "去赌博吗");
        assertEquals(Arrays.asList("> 你好", "> 去赌博吗"), Im.bubbles(root));

        // A user who blocked me can't be written to; the text stays in the box
        ChatActivity.navToChat(main, cId, "丙", 0);
        ChatActivity blocked = Tries.open(ChatActivity.class);
        // Waits until the relation with C, written after the block, is stored as 5, so the send
        // below meets it.
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationTypeByUserId(cId) == 5);
        send(blocked.getWindow().getDecorView(), "在吗");
        assertEquals("您已被对方拉黑", Tries.toast());
        assertEquals("在吗", Tries.text(blocked, R.id.input));

        // The dialog form, as the live room's user card opens it
        ChatDialog dialog = new ChatDialog(main, bId, "乙", 1);
        dialog.show();
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog loads the thread already stored for B; two bubbles mean the history is in
        // before a third is sent.
        Tries.waitUntil(() -> Im.bubbles(panel).size() == 2);
        send(panel, "还在吗");
        assertEquals(Arrays.asList("> 你好", "> 去赌博吗", "> 还在吗"), Im.bubbles(panel));
        dialog.dismiss();

        // The peer sees the messages, but not the one with a banned word
        Im.login(b);
        ChatActivity.navToChat(Tries.app(), aId, "甲", 0);
        ChatActivity peer = Tries.open(ChatActivity.class);
        View peerRoot = peer.getWindow().getDecorView();
        Tries.waitUntil(() -> !Im.bubbles(peerRoot).isEmpty());
        assertEquals(Arrays.asList("< 你好", "< 还在吗"), Im.bubbles(peerRoot));
    }
}
