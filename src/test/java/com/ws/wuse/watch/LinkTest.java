package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.MessageModel;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePullFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J22: a viewer asks the host to co-host (link-mic) from the room's "连麦" button. */
@RunWith(AppTestRunner.class)
public class LinkTest {

    static JSONObject link(Room room) {
        return ((JSONObject) room.post("channel/v2.6/channelInfo", "channelId", room.channel.getChannelId()))
                .getJSONObject("channelInfo").getJSONObject("bdcastTogether");
    }

    @Test
    public void askLinkAndEndIt() {
        com.ws.base.utils.L.isLogEnable = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        Tries.grantPermissions();
        Room room = Room.open("主播九", "连麦");
        LiveActivity live = room.enterFrom(Room.viewer("观众九"));
        final LivePullFragment pull = Room.pull(live);
        final View v = pull.getView();
        final String me = UserInfoCache.getInstance().getStrUserId();

        Room.click(v, R.id.iv_link);
        Tries.waitUntil(() -> {
            Fragment f = pull.getChildFragmentManager().findFragmentByTag("LinkVideoDialog");
            return f != null && f.getView() != null && f.getView().findViewById(R.id.btn_link).getVisibility() == View.VISIBLE;
        });
        final View dialog = pull.getChildFragmentManager().findFragmentByTag("LinkVideoDialog").getView();
        assertEquals("我要连麦", ((TextView) dialog.findViewById(R.id.btn_link)).getText().toString());
        assertEquals("可以申请连麦", ((TextView) dialog.findViewById(R.id.tv_link_tip_bottom)).getText().toString());

        // The request goes to the host; the viewer waits.
        Tries.later(1100);
        Room.click(dialog, R.id.btn_link);
        Tries.waitUntil(() -> dialog.findViewById(R.id.ll_link_wait).getVisibility() == View.VISIBLE);
        assertEquals("取消连麦", ((TextView) dialog.findViewById(R.id.btn_link)).getText().toString());
        TIMMessage asked = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + room.hostId).getLastMsgs(1).get(0);
        assertEquals("RequestOnWheat", new MessageModel(asked).getUserAction());

        // The host says yes: the link starts, the room hears of it, the link panel shows.
        TIMManager.getInstance().sendFromOtherDevice("" + room.hostId, TIMConversationType.C2C, me,
                MessageModel.createMessage(me, null, "ResureOnWheat"));
        Tries.waitUntil(() -> Room.chat(v).contains("系统消息: 观众九已和主播进行连麦"));
        assertNull(pull.getChildFragmentManager().findFragmentByTag("LinkVideoDialog"));
        assertEquals(Integer.parseInt(me), link(room).getIntValue("playerUserId"));
        final View panel = v.findViewById(R.id.layout_live_link);
        Tries.waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("观众九", ((TextView) panel.findViewById(R.id.tv_link_name)).getText().toString());

        // The viewer ends it from the link panel.
        Room.click(panel, R.id.btn_link_close);
        Tries.later(1100);
        Room.click(panel, R.id.btn_close_link);
        Tries.waitUntil(() -> Room.chat(v).contains("系统消息: 主播空闲中，可以申请连麦啦~"));
        assertNull(link(room));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
