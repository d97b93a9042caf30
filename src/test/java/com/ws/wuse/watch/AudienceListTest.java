/*
 * Checks the viewer list opened from a live room. A host opens a room, the app's user watches it,
 * and a second device joins on the server and through the IM group. The test compares the list's
 * count with the room's own count, then follows the other viewer from its row and polls the
 * backend until the relation is recorded.
 */
package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.live.LiveUserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J23: the audience list from the room's "观众" button; following a viewer from it. */
@RunWith(AppTestRunner.class)
public class AudienceListTest {

    @Test
    public void audienceListCountsAndFollows() {
        Room.freshStart();
        Room room = Room.open("主播八", "观众多");
        final JSONObject other = Room.other("路人乙");
        room.watch("观众八");
        final TextView online = room.v.findViewById(R.id.tv_linenum);
        // The room count must settle first, so that the later rise to 3 can only come from comeIn.
        Tries.waitUntil(() -> "2 在线".equals(online.getText().toString()));
        room.comeIn(other, "路人乙");

        // The list counts the server's viewers; the room's count follows the IM group.
        Room.click(room.v, R.id.iv_userlist);
        final LiveUserListActivity list = Tries.open(LiveUserListActivity.class);
        // The list title puts two spaces before 在线, unlike the room's count.
        Tries.waitUntil(() -> "2  在线".equals(Tries.text(list, R.id.tv_title)));
        Tries.waitUntil(() -> "3 在线".equals(online.getText().toString()));
        RecyclerView rows = list.findViewById(R.id.pullableRecyclerView);
        View row = Room.row(rows, "路人乙");
        // With two rows at child index 0 and 1, 1 minus 路人乙's index picks the other row. Its
        // follow icon is hidden.
        assertEquals(View.GONE, rows.getChildAt(1 - rows.indexOfChild(row)).findViewById(R.id.iv_focus).getVisibility());
        Room.click(row, R.id.iv_focus);
        // Polls the relation the server reports between the two users until resultFlag is 2, so
        // the follow has reached the backend and not just the screen.
        Tries.waitUntil(() -> 2 == ((JSONObject) Room.call("user/v1.1/getRelation", "userId", other.getString("userId"),
                "userToken", other.getString("userToken"), "getUserId", UserInfoCache.getInstance().getStrUserId())).getIntValue("resultFlag"));
        Tries.click(list, R.id.btn_cancel);
        assertTrue(list.isFinishing());
    }
}
