package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LiveOverActivity;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J21: leaving a room, the host ending it, the "live over" screen and the next room. */
@RunWith(AppTestRunner.class)
public class LeaveTest {

    static int online(Room room) {
        return ((JSONObject) room.post("channel/v2.0/onlineUsers", "channelId", room.channel.getChannelId()))
                .getJSONObject("list").getIntValue("onlineNum");
    }

    @Test
    public void leaveEndedRoomAndNext() {
        Room.freshStart();
        final Room room = Room.open("主播六", "要结束");
        Room.open("主播七", "下一个");
        MainActivity main = Room.viewer("观众六");

        // Back leaves the room: the server counts the viewer out and the screen closes.
        LiveActivity live = room.enterFrom(main);
        Tries.waitUntil(() -> online(room) == 1);
        Room.pull(live).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Room.gone(live);
        assertEquals(0, online(room));

        // The host ends the live while the viewer watches: the viewer leaves it.
        live = room.enterFrom(main);
        Room.pull(live);
        Tries.waitUntil(() -> online(room) == 1);
        room.say(8, "CloseRoom");
        Room.gone(live);
        room.end();

        // The ended room, tapped on the list not yet refreshed: the "live over" screen.
        live = room.enterFrom(main);
        final LiveOverActivity over = Tries.open(LiveOverActivity.class);
        Room.gone(live);
        assertEquals("1看过", Tries.text(over, R.id.live_number));
        assertNull(Tries.findText(over.getWindow().getDecorView(), "人看过"));
        Tries.click(over, R.id.live_focus_compere);
        Tries.waitUntil(() -> "已关注".equals(Tries.text(over, R.id.live_focus_compere)));
        assertFalse(over.findViewById(R.id.live_focus_compere).isEnabled());

        // Next: another open room.
        Tries.click(over, R.id.live_next_home);
        Intent next = Tries.nextStarted();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(room.channel.getChannelId(), ((ChannelModel) next.getParcelableExtra("channel")).getChannelId());
        Tries.waitUntil(over::isFinishing);
    }
}
