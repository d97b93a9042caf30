package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePullFragment;
import com.ws.wuse.ui.live.LiveSendMoneyFragment;
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J19: gifts and red bags to the host, paid from the viewer's red dots. */
@RunWith(AppTestRunner.class)
public class GiftTest {

    @Test
    public void giftNeedsBalanceThenReachesTheRoom() {
        com.ws.base.utils.L.isLogEnable = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        Tries.grantPermissions();
        Room room = Room.open("主播三", "送礼");
        LiveActivity live = room.enterFrom(Room.viewer("观众三"));
        LivePullFragment pull = Room.pull(live);
        final View v = pull.getView();

        // No red dots: the balance check offers the recharge screen.
        LiveSendMoneyFragment gifts = Room.gifts(pull);
        assertEquals("红包余额: 0", ((TextView) gifts.getView().findViewById(R.id.tv_total_money)).getText().toString());
        Room.click(gifts.getView(), R.id.btn_send);
        Tries.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Room.find(ask.getWindow().getDecorView(), "当前余额不足,是否去充值") != null);
        Room.clickText(ask.getWindow().getDecorView(), "确定");
        Room.recharge(Tries.open(RechargeActivity.class), 0);

        // 60 red dots: 抱抱 (55) goes to the host; the room shows it and the sender's card.
        LiveSendMoneyFragment gifts2 = Room.gifts(pull);
        assertEquals("红包余额: 60", ((TextView) gifts2.getView().findViewById(R.id.tv_total_money)).getText().toString());
        Room.clickRow(gifts2.getView(), "抱抱");
        Room.click(gifts2.getView(), R.id.btn_send);
        Tries.waitUntil(() -> Room.chat(v).contains("观众三 赠送了一枚抱抱红包"));
        View card = v.findViewById(R.id.live_anim_item1);
        assertEquals("观众三", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("55红包", ((TextView) card.findViewById(R.id.tv_money_num)).getText().toString());
        assertEquals(55, ((com.alibaba.fastjson.JSONObject) room.post("channel/v2.6/getUserCashNum", "getUserId", "" + room.hostId)).getIntValue("cashNum"));

        // Another count of the first red bag (2): its count dialog sends the count picked.
        LiveSendMoneyFragment gifts3 = Room.gifts(pull);
        Room.clickText(gifts3.getView().findViewById(R.id.rv_redbag_nums), "其他");
        Dialog nums = ShadowDialog.getLatestDialog();
        Room.click(nums.getWindow().getDecorView(), R.id.btn_send);
        Tries.waitUntil(() -> Room.chat(v).contains("观众三 赠送了一枚好事成双红包"));
        assertEquals("红包余额: 3", ((TextView) Room.gifts(pull).getView().findViewById(R.id.tv_total_money)).getText().toString());
    }
}
