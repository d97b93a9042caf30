package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J16: a viewer taps a host's room on the hot tab and watches it. */
@RunWith(AppTestRunner.class)
public class WatchLiveTest {

    @Test
    public void watchAHostsLive() {
        Room.freshStart();
        final Room room = Room.open("主播一", "一起看").watch("观众一");
        assertEquals("主播一", Room.text(room.v, R.id.tv_anchor_nickname));
        // The host's camera shows, with the viewers' watermark.
        Tries.waitUntil(() -> room.live.findViewById(R.id.av_video_layer_ui).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.live.findViewById(R.id.ll_watermark).getVisibility());
        // The viewer is counted in and the room hears the come-in; another viewer's shows next.
        final View come = room.v.findViewById(R.id.layout_msg_come);
        Tries.waitUntil(() -> "观众一".equals(Room.text(come, R.id.tv_name)));
        assertEquals(1, room.post("channel/v2.0/getOnlineNum", "channelId", room.channel.getChannelId()));
        room.comeIn(Room.other("路人丙"), "路人丙");
        Tries.waitUntil(() -> "路人丙".equals(Room.text(come, R.id.tv_name)));
    }
}
