package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LiveRoomListFragment;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J11 hot tab, J69 upgrade check. */
@RunWith(AppTestRunner.class)
public class HotTabTest {

    private static RecyclerView hotList(MainActivity main) {
        return fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.live_recycler);
    }

    /** J11: a channel another user opened is listed on the hot tab; tapping it opens the room. */
    @Test
    public void hotTabListsOpenChannelsAndOpensOne() {
        String host = user("热门主播");
        final String[] id = new String[1];
        as(host, () -> id[0] = openChannel("热门房间"));

        MainActivity main = enterMain("热门观众");
        View row = waitRow(hotList(main), "热门房间");
        assertTrue(shows(row, "热门主播"));
        assertTrue(shows(row, "上海市"));
        // The list is not empty, so the "go live" header is hidden.
        assertEquals(View.GONE, fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.ll_create_live).getVisibility());

        click(row);
        Intent live = started(LiveActivity.class);
        ChannelModel channel = live.getParcelableExtra("channel");
        assertEquals(id[0], channel.getChannelId());
        assertEquals(1, channel.getState());
        as(host, () -> closeChannel(id[0]));
    }

    /** J11: a host whose channel is still open finds it reopened on coming back; the header's button goes live. */
    @Test
    public void ownOpenChannelReopensAndHeaderGoesLive() {
        String host = user("回来的主播");
        final String[] id = new String[1];
        as(host, () -> id[0] = openChannel("我的房间"));
        MainActivity main = enter(host);
        ChannelModel own = started(LiveActivity.class).getParcelableExtra("channel");
        assertEquals("我的房间", own.getChannelName());
        assertTrue(own.isHost());

        click(fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.btn_create_live));
        started(CreateLiveActivity.class);
        closeChannel(id[0]);
    }

    /** J69: each load of the hot tab checks for an upgrade; only a forced one of a higher version drops the stored login. */
    @Test
    public void forcedUpgradeOfHigherVersionDropsLogin() {
        MainActivity main = enterMain("升级用户");
        try {
            // The manifest's versionCode is 30: the same version offers nothing.
            System.setProperty("bugly.upgrade.versionCode", "30");
            System.setProperty("bugly.upgrade.type", "2");
            tapTab(main, 1);
            Tries.later(500);
            assertTrue(UserInfoCache.getInstance().isLogin());

            System.setProperty("bugly.upgrade.versionCode", "31");
            System.setProperty("bugly.upgrade.type", "1");
            tapTab(main, 1);
            Tries.later(500);
            assertTrue(UserInfoCache.getInstance().isLogin());

            System.setProperty("bugly.upgrade.type", "2");
            tapTab(main, 1);
            Tries.waitUntil(() -> !UserInfoCache.getInstance().isLogin());
        } finally {
            System.clearProperty("bugly.upgrade.versionCode");
            System.clearProperty("bugly.upgrade.type");
        }
    }

    static void tapTab(MainActivity main, int position) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0);
        click(strip.getChildAt(position));
    }
}
