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
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePullFragment;
import com.ws.wuse.ui.live.LiveUserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J23: the audience list from the room's "观众" button; following a viewer from it. */
@RunWith(AppTestRunner.class)
public class AudienceListTest {

    @Test
    public void audienceListCountsAndFollows() {
        com.ws.base.utils.L.isLogEnable = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        Tries.grantPermissions();
        Room room = Room.open("主播八", "观众多");
        String mobile = Tries.newMobile();
        Tries.register(mobile, Room.PWD, "路人乙");
        JSONObject other = Room.login(mobile);
        LiveActivity live = room.enterFrom(Room.viewer("观众八"));
        LivePullFragment pull = Room.pull(live);
        final View v = pull.getView();
        final TextView online = v.findViewById(R.id.tv_linenum);
        Tries.waitUntil(() -> "2 在线".equals(online.getText().toString()));

        // Another viewer comes in (server and room group).
        String id = other.getString("userId");
        Room.call("channel/v2.0/channelOps", "userId", id, "userToken", other.getString("userToken"),
                "channelId", room.channel.getChannelId(), "flag", "0");
        room.sayAs(id, Room.msg(2, "" + room.channel.getRoomId(), id, "路人乙", "ComeIn"));

        Room.click(v, R.id.iv_userlist);
        final LiveUserListActivity list = Tries.open(LiveUserListActivity.class);
        Tries.waitUntil(() -> "2  在线".equals(Tries.text(list, R.id.tv_title)));
        Tries.waitUntil(() -> "3 在线".equals(online.getText().toString()));
        RecyclerView rows = list.findViewById(R.id.pullableRecyclerView);
        View row = Room.find(rows, "路人乙");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        assertEquals(View.GONE, rows.getChildAt(1 - rows.indexOfChild(row)).findViewById(R.id.iv_focus).getVisibility());
        Room.click(row, R.id.iv_focus);
        Tries.waitUntil(() -> (Integer) 2 == ((JSONObject) Room.call("user/v1.1/getRelation", "userId", id,
                "userToken", other.getString("userToken"), "getUserId", "" + com.ws.wuse.cache.UserInfoCache.getInstance().getUserId()))
                .getIntValue("resultFlag"));
        Tries.click(list, R.id.btn_cancel);
        assertTrue(list.isFinishing());
    }
}
