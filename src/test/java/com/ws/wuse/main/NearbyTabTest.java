/*
 * Checks that a channel opened for one user shows up on another user's nearby tab, listing the
 * host's nickname and the area 上海市 with the empty view hidden. It then checks that tapping the row
 * starts LiveActivity with that same channel. The channel is closed again at the end under the
 * host's account.
 */
package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.nearby.NearbyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J13: the nearby tab. */
@RunWith(AppTestRunner.class)
public class NearbyTabTest {

    /** A channel just opened is listed with its host and area; tapping it opens the room. */
    @Test
    public void nearbyTabListsNewChannelsAndOpensOne() {
        String host = user("附近主播");
        // The one-element array lets the lambda hand back the channel id, which is needed after
        // the tap for the comparison and for closeChannel.
        final String[] room = new String[1];
        as(host, () -> room[0] = openChannel("附近房间"));

        MainActivity main = enterMain("附近观众");
        HotTabTest.tapTab(main, 2);
        View page = fragment(main, NearbyFragment.class).getView();
        View row = waitRow((RecyclerView) page.findViewById(R.id.recyclerView), "附近主播");
        assertTrue(shows(row, "上海市"));
        assertFalse(page.findViewById(R.id.nearby_empty).isShown());

        click(row);
        ChannelModel channel = started(LiveActivity.class).getParcelableExtra("channel");
        assertEquals(room[0], channel.getChannelId());
        assertEquals(1, channel.getState());
        as(host, () -> closeChannel(room[0]));
    }
}
