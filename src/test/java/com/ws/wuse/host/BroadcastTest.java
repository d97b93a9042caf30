/*
 * Puts a host on air through Host.goLive and checks the room from the host's push panel. The
 * server's channel holds RTMP and HLS pull URLs, and the camera button switches the AV SDK's
 * camera. A viewer's room messages show on the panel, and so does the host's reply. After one
 * heartbeat the server counts the viewer. RxJava's computation scheduler is replaced by a
 * TestScheduler so the 30 s heartbeat can be advanced by hand, and the @After hook restores real
 * time for later tests.
 */
package com.ws.wuse.host;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.av.sdk.AVVideoCtrl;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.LiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** J26: the host's room on air: stream reported, camera switch, chat both ways, the viewer count every 30 s. */
@RunWith(AppTestRunner.class)
public class BroadcastTest {

    @After
    public void realTime() {
        RxJavaHooks.reset();
    }

    @Test
    public void roomRunsAndTalksWithAViewer() {
        String viewerMobile = Tries.newMobile();
        Tries.register(viewerMobile, "abc123", "小观众");
        String viewer = Host.userId(viewerMobile);
        final TestScheduler clock = new TestScheduler(); // the heartbeat's interval runs on this clock
        // This is set before going live, so the heartbeat's interval takes this clock when it is
        // created.
        RxJavaHooks.setOnComputationScheduler(s -> clock);

        LiveActivity live = Host.goLive("播主", "晚间聊天");
        ChannelModel channel = live.getIntent().getParcelableExtra("channel");
        String room = String.valueOf(channel.getRoomId());
        View panel = Host.push(live).getView();
        JSONObject info = Host.channelInfo(channel.getChannelId());
        assertTrue(info.getString("rtmpPullUrl").startsWith("rtmp:")); // openChannelRes
        assertTrue(info.getString("hlsPullUrl").endsWith(".m3u8"));

        AVVideoCtrl video = QavsdkControl.getInstance().getAVContext().getVideoCtrl();
        int camera = video.getCameraId();
        // A camera must be open before a switch can be checked against it.
        assertNotEquals(-1, camera);
        panel.findViewById(R.id.btn_camera).performClick();
        Tries.later(100);
        assertNotEquals(camera, video.getCameraId());

        // The viewer's type-2 message goes before the chat message of type 5, the same order
        // EndLiveTest uses before it sees one viewer.
        Host.sendFrom(viewer, TIMConversationType.Group, room, Host.roomMsg(2, room, viewer, "小观众", ""));
        Host.sendFrom(viewer, TIMConversationType.Group, room, Host.roomMsg(5, room, viewer, "小观众", "主播晚上好"));
        Tries.waitUntil(() -> Host.findContaining(panel, "主播晚上好") != null);

        ((android.widget.EditText) panel.findViewById(R.id.et_message)).setText("欢迎小观众");
        panel.findViewById(R.id.iv_send).performClick();
        Tries.waitUntil(() -> Host.findContaining(panel, "欢迎小观众") != null); // shown once the group took it

        // Advancing exactly one 30 s interval fires one heartbeat, after which the server's
        // lookNum shows the single viewer.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Tries.waitUntil(() -> Host.channelInfo(channel.getChannelId()).getIntValue("lookNum") == 1);
    }
}
