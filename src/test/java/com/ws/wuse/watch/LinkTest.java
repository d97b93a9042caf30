/*
 * Checks a viewer's link-mic request end to end. The test opens the link dialog and sends the
 * request, which lands as a C2C message to the host. It fakes the host's acceptance from another
 * device, then ends the link from the link panel. link() reads the channel's bdcastTogether record
 * from the backend, so the server's view of the link can be compared with the screen at each step.
 */
package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J22: a viewer asks the host to co-host (link-mic) from the room's "连麦" button. */
@RunWith(AppTestRunner.class)
public class LinkTest {

    /**
     * Returns the channel's bdcastTogether object, which is null once no link is open.
     */
    static JSONObject link(Room room) {
        return ((JSONObject) room.post("channel/v2.6/channelInfo", "channelId", room.channel.getChannelId()))
                .getJSONObject("channelInfo").getJSONObject("bdcastTogether");
    }

    @Test
    public void askLinkAndEndIt() {
        Room.freshStart();
        final Room room = Room.open("主播九", "连麦").watch("观众九");
        final String me = UserInfoCache.getInstance().getStrUserId();
        Room.click(room.v, R.id.iv_link);
        // Waits for the dialog's view and its "can apply" tip, so the button read below is in its
        // idle state.
        Tries.waitUntil(() -> {
            Fragment f = room.pull.getChildFragmentManager().findFragmentByTag("LinkVideoDialog");
            return f != null && f.getView() != null && "可以申请连麦".equals(Room.text(f.getView(), R.id.tv_link_tip_bottom));
        });
        final View dialog = room.pull.getChildFragmentManager().findFragmentByTag("LinkVideoDialog").getView();
        assertEquals("我要连麦", Room.text(dialog, R.id.btn_link));

        // The request goes to the host; the viewer waits.
        Tries.later(1100);
        Room.click(dialog, R.id.btn_link);
        Tries.waitUntil(() -> dialog.findViewById(R.id.ll_link_wait).getVisibility() == View.VISIBLE);
        assertEquals("取消连麦", Room.text(dialog, R.id.btn_link));
        // The request reaches the host as the latest C2C message, with user action RequestOnWheat.
        assertEquals("RequestOnWheat", new MessageModel(TIMManager.getInstance()
                .getConversation(TIMConversationType.C2C, "" + room.hostId).getLastMsgs(1).get(0)).getUserAction());

        // The host says yes: the link starts, the room hears of it, the link panel shows, the chat
        // list makes room for the link video.
        TIMManager.getInstance().sendFromOtherDevice("" + room.hostId, TIMConversationType.C2C, me,
                MessageModel.createMessage(me, null, "ResureOnWheat"));
        // The acceptance closes the request dialog and posts a system line to the room.
        Tries.waitUntil(() -> Room.chat(room.v).contains("系统消息: 观众九已和主播进行连麦"));
        assertNull(room.pull.getChildFragmentManager().findFragmentByTag("LinkVideoDialog"));
        // The backend records this viewer as the link's player.
        assertEquals(Integer.parseInt(me), link(room).getIntValue("playerUserId"));
        final View panel = room.v.findViewById(R.id.layout_live_link);
        Tries.waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("观众九", Room.text(panel, R.id.tv_link_name));
        final ViewGroup.MarginLayoutParams list = (ViewGroup.MarginLayoutParams) room.v.findViewById(R.id.listView).getLayoutParams();
        // A right margin equal to the list's own width shows that the chat list has made room for
        // the link video.
        Tries.waitUntil(() -> list.width > 0 && list.rightMargin == list.width);

        // The viewer ends it from the link panel.
        Room.click(panel, R.id.btn_link_close);
        Tries.later(1100);
        // The panel's close button leads to a confirm button, and only this second click ends the
        // link.
        Room.click(panel, R.id.btn_close_link);
        Tries.waitUntil(() -> Room.chat(room.v).contains("系统消息: 主播空闲中，可以申请连麦啦~"));
        assertNull(link(room));
        assertEquals(View.GONE, panel.getVisibility());
        // Ending the link clears the server record, hides the panel and gives the chat list back
        // its wrap-content width.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.width);
    }
}
