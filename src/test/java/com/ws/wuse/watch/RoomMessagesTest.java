package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.chat.ChatDialog;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePullFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J20: private messages while watching: the host writes, the viewer reads and answers from the room. */
@RunWith(AppTestRunner.class)
public class RoomMessagesTest {

    @Test
    public void readAndAnswerTheHostInTheRoom() {
        com.ws.base.utils.L.isLogEnable = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        Tries.grantPermissions();
        Room room = Room.open("主播五", "私信");
        LiveActivity live = room.enterFrom(Room.viewer("观众五"));
        final LivePullFragment pull = Room.pull(live);
        final View v = pull.getView();

        // A follower of the host: the host's letters land in the followed tab, on top.
        Room.click(v, R.id.btn_attention);
        Tries.waitUntil(() -> v.findViewById(R.id.btn_attention).getVisibility() == View.GONE);
        room.tell(UserInfoCache.getInstance().getUserId(), "在吗");
        Room.click(v, R.id.btn_send_message);
        Tries.waitUntil(() -> {
            Fragment f = pull.getChildFragmentManager().findFragmentByTag("ConverstaionFragment");
            return f != null && f.getView() != null;
        });
        final View list = pull.getChildFragmentManager().findFragmentByTag("ConverstaionFragment").getView();
        Tries.waitUntil(() -> Room.find(list, "在吗") != null);
        View row = Room.find(list, "主播五");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(0, ((android.support.v7.widget.RecyclerView) row.getParent()).getChildAdapterPosition(row));
        Room.click(row, R.id.smContentView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatDialog);
        View chat = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        final ListView lines = chat.findViewById(R.id.list);
        Tries.waitUntil(() -> Room.rows(lines).contains("在吗"));
        ((EditText) chat.findViewById(R.id.input)).setText("在的");
        Room.click(chat, R.id.btn_send);
        Tries.waitUntil(() -> Room.rows(lines).contains("在的"));
        TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + room.hostId).getLastMsgs(1).get(0);
        assertTrue(last.isSelf());
    }
}
