/*
 * Checks the follow tab for a user who follows nobody. Two hosts open live rooms and gain two fans
 * each, so that the tab recommends them. The viewer unpicks one host, taps "一键关注", and then must
 * see only the picked host's room. Opening that room must start LiveActivity with the channel
 * marked as liked.
 */
package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.follow.FollowListFragment;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J12: the follow tab. */
@RunWith(AppTestRunner.class)
public class FollowTabTest {

    /**
     * Following nobody, the tab recommends users, all of them picked; "一键关注" follows the picked
     * ones, and then the tab lists the channels of those followed that are live.
     */
    @Test
    public void emptyTabRecommendsAndFollowsAllPicked() {
        final String b = user("推荐主播乙"), c = user("推荐主播丙");
        final int[] ids = new int[2];
        final String[] rooms = new String[2];
        as(b, () -> { ids[0] = userId(); rooms[0] = openChannel("乙的房间"); });
        as(c, () -> { ids[1] = userId(); rooms[1] = openChannel("丙的房间"); });
        // Two fans each put them among the first recommendations.
        for (int i = 0; i < 2; i++) {
            // Each fan follows both hosts, so both rank among the first recommendations.
            as(user("粉丝" + i), () -> { follow(ids[0] + ""); follow(ids[1] + ""); });
        }

        MainActivity main = enterMain("新来的");
        HotTabTest.tapTab(main, 0);
        View page = fragment(main, FollowListFragment.class).getView();
        RecyclerView grid = page.findViewById(R.id.follow_empty_recycler);
        View cellB = waitRow(grid, "推荐主播乙");
        // row runs without waiting, because waitRow on the same grid already saw the list loaded.
        View cellC = row(grid, "推荐主播丙");
        assertTrue(grid.isShown());
        // With no follows, the empty-state grid shows and the followed list's refresh view stays
        // hidden.
        assertFalse(page.findViewById(R.id.follow_refresh).isShown());
        assertEquals(View.VISIBLE, cellB.findViewById(R.id.follow_image_ischecked).getVisibility());
        // Tapping a cell unpicks it.
        click(cellC);
        assertEquals(View.GONE, cellC.findViewById(R.id.follow_image_ischecked).getVisibility());

        click(row(grid, "一键关注").findViewById(R.id.follow_empty_followall));
        assertEquals("一键关注成功", Tries.toast());
        // Tapping tab 0 again reloads the tab, which now lists live channels of those followed.
        Tries.later(1000);
        HotTabTest.tapTab(main, 0);
        RecyclerView followed = page.findViewById(R.id.follow_recycler);
        View room = waitRow(followed, "乙的房间");
        assertTrue(followed.isShown());
        // Host 丙 was unpicked, so that room must be absent.
        assertNull("the unpicked user was followed", row(followed, "丙的房间"));

        click(room);
        ChannelModel channel = started(LiveActivity.class).getParcelableExtra("channel");
        assertEquals(rooms[0], channel.getChannelId());
        assertTrue(channel.isLike());
        // Both rooms are closed at the end, so they are not listed by later tests on the same
        // server.
        as(b, () -> closeChannel(rooms[0]));
        as(c, () -> closeChannel(rooms[1]));
    }
}
