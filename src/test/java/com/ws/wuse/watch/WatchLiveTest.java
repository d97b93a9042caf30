package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePullFragment;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J16: a viewer taps a host's room on the hot tab and watches it. */
@RunWith(AppTestRunner.class)
public class WatchLiveTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void watchAHostsLive() {
        Tries.grantPermissions();
        Room room = Room.open("主播一", "一起看");
        MainActivity main = Room.viewer("观众一");
        final LiveActivity live = room.enterFrom(main);
        LivePullFragment pull = Room.pull(live);
        final View v = pull.getView();
        assertEquals("主播一", text(v, R.id.tv_anchor_nickname));
        Tries.waitUntil(() -> live.findViewById(R.id.av_video_layer_ui).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_watermark).getVisibility());
        final View come = v.findViewById(R.id.layout_msg_come);
        Tries.waitUntil(() -> "观众一".equals(text(come, R.id.tv_name)));
        assertEquals(1, room.post("channel/v2.0/getOnlineNum", "channelId", room.channel.getChannelId()));
    }
}
