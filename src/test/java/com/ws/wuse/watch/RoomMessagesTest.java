/*
 * Runs one Robolectric flow in which a viewer follows a host, gets a private message from the
 * host, opens it from the room's conversation list and answers it. Every step that depends on
 * asynchronous UI or IM state waits on Tries.waitUntil before it asserts.
 */
package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.chat.ChatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J20: private messages while watching: the host writes, the viewer reads and answers from the room. */
@RunWith(AppTestRunner.class)
public class RoomMessagesTest {

    @Test
    public void readAndAnswerTheHostInTheRoom() {
        Room.freshStart();
        final Room room = Room.open("主播五", "私信").watch("观众五");
        // A follower of the host: the host's letters land in the followed tab, on top.
        Room.click(room.v, R.id.btn_attention);
        // The follow has to finish before the message is sent, because the row-position check
        // below needs the host to be followed already.
        Tries.waitUntil(() -> room.v.findViewById(R.id.btn_attention).getVisibility() == View.GONE);
        room.tell(UserInfoCache.getInstance().getUserId(), "在吗");
        Room.click(room.v, R.id.btn_send_message);
        Tries.waitUntil(() -> {
            Fragment f = room.pull.getChildFragmentManager().findFragmentByTag("ConverstaionFragment");
            // The fragment and its view can both be null until the panel has laid them out, so
            // both are checked before the text is searched for.
            return f != null && f.getView() != null && Room.find(f.getView(), "在吗") != null;
        });
        View row = Room.row(room.pull.getChildFragmentManager().findFragmentByTag("ConverstaionFragment").getView(), "主播五");
        // Adapter position 0 means the host's conversation is listed first.
        assertEquals(0, ((RecyclerView) row.getParent()).getChildAdapterPosition(row));
        Room.click(row, R.id.smContentView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatDialog);
        View chat = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        final ListView lines = chat.findViewById(R.id.list);
        // The dialog's list holds exactly one line, the host's message, before the reply is typed.
        Tries.waitUntil(() -> lines.getAdapter().getCount() == 1);
        ((EditText) chat.findViewById(R.id.input)).setText("在的");
        Room.click(chat, R.id.btn_send);
        // A count of 2 means the reply was added after the host's line.
        Tries.waitUntil(() -> lines.getAdapter().getCount() == 2);
        // Checks the IM side as well: the newest message in the C2C conversation keyed by the host
        // id was sent by this user.
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + room.hostId).getLastMsgs(1).get(0).isSelf());
    }
}
