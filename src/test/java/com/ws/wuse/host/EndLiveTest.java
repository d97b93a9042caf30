/*
 * Ends a live in two ways and checks LiveRecordOverActivity each time. In the first, a viewer
 * joins and sends an 11-unit red bag, and the host closes and confirms. The record then shows one
 * viewer, 11 red bags, a duration under a minute and the channel closed on the server, and its
 * button leads back to CreateLiveActivity. In the second, an admin's one-to-one custom message
 * with ext closeChannelPop ends the room. The record then shows a warning dialog with that
 * message's text. Host.closeWhenFinished takes the finished LiveActivity through pause, stop and
 * destroy in both cases.
 */
package com.ws.wuse.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LiveRecordOverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J28: ending a live (by the host, or by the system's IM notice) shows the record with the room's counts. */
@RunWith(AppTestRunner.class)
public class EndLiveTest {

    @Test
    public void hostEndsAndSeesTheRecord() {
        String viewerMobile = Tries.newMobile();
        Tries.register(viewerMobile, "abc123", "看客");
        String viewer = Host.userId(viewerMobile);
        LiveActivity live = Host.goLive("收播主播", "收播");
        ChannelModel channel = live.getIntent().getParcelableExtra("channel");
        String room = String.valueOf(channel.getRoomId());
        Host.sendFrom(viewer, TIMConversationType.Group, room, Host.roomMsg(2, room, viewer, "看客", ""));
        Host.sendFrom(viewer, TIMConversationType.Group, room, redBag(room, viewer, 11));
        // This gives the join and the red bag a second to reach the room's counts before the host
        // closes.
        Tries.later(1000);

        Host.push(live).getView().findViewById(R.id.btn_close).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(confirm.getWindow().getDecorView(), "您确定要结束直播吗?"));
        // clickText asserts that the click was handled and idles the main looper, so the close
        // runs before the wait for finishing.
        Host.clickText(confirm.getWindow().getDecorView(), "确定");
        Host.closeWhenFinished(live);
        LiveRecordOverActivity record = Tries.open(LiveRecordOverActivity.class);
        assertEquals("1人看过", Tries.text(record, R.id.tv_line_num));
        assertEquals("共收获11红包", Tries.text(record, R.id.tv_money_num));
        // A time starting "00:00:" means the live lasted under one minute.
        assertTrue(Tries.text(record, R.id.tv_live_time).startsWith("时长 00:00:"));
        assertEquals(0, Host.channelInfo(channel.getChannelId()).getIntValue("state")); // closed on the server
        Tries.click(record, R.id.btn_back_live); // go live again
        Tries.open(CreateLiveActivity.class);
    }

    @Test
    public void systemNoticeClosesTheRoomWithAWarning() {
        LiveActivity live = Host.goLive("违规主播", "违规");
        // The notice carries empty JSON data, and its text is set as the element's data just
        // after.
        JSONObject none = new JSONObject();
        TIMMessage notice = Host.custom(none, "closeChannelPop");
        ((com.tencent.TIMCustomElem) notice.getElement(0)).setData("直播内容违规，已被关闭".getBytes());
        // This is sent from "admin" straight to the logged-in host as a C2C message, not into the
        // room group.
        Host.sendFrom("admin", TIMConversationType.C2C, TIMManager.getInstance().getLoginUser(), notice);
        LiveRecordOverActivity record = Tries.open(LiveRecordOverActivity.class);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(warning.getWindow().getDecorView(), "直播内容违规，已被关闭"));
        assertNotNull(Host.find(warning.getWindow().getDecorView(), "警告"));
        Host.closeWhenFinished(live);
    }

    /** A red bag message as the viewer's app sends it (LiveChatMsgModel.createLuckyMoneyMsg). */
    private static TIMMessage redBag(String room, String viewer, int amount) {
        // The message starts from a type-4 room message, and the red-bag fields are added to its
        // JSON data.
        TIMMessage m = Host.roomMsg(4, room, viewer, "看客", "");
        com.tencent.TIMCustomElem elem = (com.tencent.TIMCustomElem) m.getElement(0);
        // roomMsg wrote the data as JSON, so it is parsed back, extended and written again with
        // setData.
        JSONObject o = com.alibaba.fastjson.JSON.parseObject(new String(elem.getData()));
        // An amount of 11 shows on the record as "共收获11红包".
        o.put("luckyMoneyNum", amount);
        o.put("moneyContinueNum", 1);
        o.put("isNewContinue", false);
        o.put("luckyMoneyId", 2);
        o.put("luckyMoneyName", "单身狗");
        o.put("luckyMoneyType", 0);
        elem.setData(o.toJSONString().getBytes());
        return m;
    }
}
