/*
 * Walks a new user's create-live screen, reached through Host.createLive. The location fix fills
 * in, and a tap turns location off, shown as "月球". A late fix after a quick on and off leaves it
 * off, and the QQ share box gets checked. Starting then launches LiveActivity with a ChannelModel
 * carrying the title, area, share flag and nickname. The second test shows that blank, banned-word
 * and special-character titles each raise a toast and start nothing.
 */
package com.ws.wuse.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import java.time.Duration;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

/** J25: the create-live screen: title, location, share target, then the host's live screen. */
@RunWith(AppTestRunner.class)
public class CreateLiveTest {

    @Test
    public void titleLocationOffAndQqShareOpenTheChannel() {
        CreateLiveActivity create = Host.createLive(Host.main("建播者"));
        Tries.later(300);
        assertEquals("北京市", Tries.text(create, R.id.tv_live_location)); // the location device's fix
        Tries.click(create, R.id.tv_live_location);
        // With location off the label reads "月球".
        assertEquals("月球", Tries.text(create, R.id.tv_live_location));
        // On again and off before that fix arrives: the late fix leaves the location off.
        Tries.later(600);
        create.findViewById(R.id.tv_live_location).performClick();
        // Only the system clock moves between the on tap and the off tap, so 600 ms pass on the
        // clock between them.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        create.findViewById(R.id.tv_live_location).performClick();
        Tries.later(300);
        assertEquals("月球", Tries.text(create, R.id.tv_live_location));
        CheckBox qq = create.findViewById(R.id.layout_share).findViewWithTag("2");
        qq.performClick();
        // Checking the box tagged "2" leaves the box tagged "1" unchecked.
        assertFalse(((CheckBox) create.findViewById(R.id.layout_share).findViewWithTag("1")).isChecked());

        // Host.start taps "继续" if a dialog shows, which here is the mobile-network prompt.
        Host.start(create, "周末夜谈");
        Intent live = Tries.nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        ChannelModel channel = live.getParcelableExtra("channel");
        assertEquals("周末夜谈", channel.getChannelName());
        assertEquals("月球", channel.getUserArea());
        assertEquals(1, channel.getFlag()); // shared
        assertEquals("建播者", channel.getUserNickName());
        assertFalse(create.findViewById(R.id.btn_create).isEnabled());
    }

    @Test
    public void emptySensitiveOrOddTitlesAreRefused() {
        CreateLiveActivity create = Host.createLive(Host.main("拒播者"));
        Host.start(create, "   ");
        assertEquals("请输入直播名称", Tries.toast());
        Host.start(create, "今晚赌博吗");
        assertEquals("直播名称含非法词汇,请重新编辑", Tries.toast());
        Host.start(create, "直播<script>");
        // The special-character refusal arrives later than the first two, hence the wait for its
        // toast.
        Tries.waitUntil(() -> "直播名称不能有特殊字符".equals(Tries.toast()));
        // After all three refusals the start button is still enabled and no activity has been
        // started.
        assertTrue(create.findViewById(R.id.btn_create).isEnabled());
        assertEquals(null, shadowOf(Tries.app()).getNextStartedActivity());
    }
}
