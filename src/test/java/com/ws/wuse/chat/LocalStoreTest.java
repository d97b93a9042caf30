/*
 * Checks that two messages from A leave an unread count of 2 on the main badge and on the
 * conversation list's row and badge. Opening the chat clears that count in the store, and the list
 * shows it cleared on return. The list screen is built by hand from the started intent through an
 * ActivityController. This lets the test pause it while the chat is open and resume it afterwards,
 * as Android would.
 */
package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.ui.chat.ChatActivity;
import com.ws.wuse.ui.chat.ConversationActivity;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** J68: the local store (DBManager): unread counts kept per conversation until the chat is read. */
@RunWith(AppTestRunner.class)
public class LocalStoreTest {

    @Test
    public void unreadCountsStayUntilTheChatIsRead() {
        Im.freshProcess();
        String a = Im.user("甲"), b = Im.user("乙");
        String aId = Im.login(a);
        Im.login(b);
        Im.follow(aId);
        MainActivity main = Im.main(b);
        String bId = com.ws.wuse.cache.UserInfoCache.getInstance().getStrUserId();
        Im.send(aId, bId, Im.chat(aId, "甲", "你好"));
        Im.send(aId, bId, Im.chat(aId, "甲", "在吗"));
        // Both messages count, so the badge reads "2" before the list is opened.
        Tries.waitUntil(() -> "2".equals(Im.badge(main)));

        Tries.click(main, R.id.main_send_message);
        Intent open = Tries.nextStarted();
        // The screen is built from the intent the click started, instead of being opened, to keep
        // the controller for the pause and resume below.
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, open).setup();
        ConversationActivity list = controller.get();
        assertEquals(View.VISIBLE, Im.row(list, R.id.recyclerView, 0, R.id.redSpot).getVisibility());
        assertEquals("2", ((TextView) list.findViewById(R.id.badge_left)).getText().toString());

        Im.row(list, R.id.recyclerView, 0, R.id.smContentView).performClick();
        // The list is paused while the chat covers it; resuming it later is what shows the cleared
        // state.
        controller.pause();
        ChatActivity chat = Tries.open(ChatActivity.class);
        View root = chat.getWindow().getDecorView();
        // Both messages appear as incoming bubbles in arrival order before the stored count is
        // checked.
        Tries.waitUntil(() -> Im.bubbles(root).size() == 2);
        assertEquals(Arrays.asList("< 你好", "< 在吗"), Im.bubbles(root));
        // Opening the chat resets the stored unread count to 0 while the list is still paused.
        assertEquals(0L, (long) DBManager.getInstance().getConversationByPeer(aId).getUnreadMessageNum());

        // Back from the chat, the list shows it read
        chat.finish();
        controller.resume();
        // After the resume the red spot and the left badge are both GONE, so the list has read the
        // zero count.
        assertEquals(View.GONE, Im.row(list, R.id.recyclerView, 0, R.id.redSpot).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.badge_left).getVisibility());
    }
}
