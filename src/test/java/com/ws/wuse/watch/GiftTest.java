package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J19: gifts and red bags to the host, paid from the viewer's red dots. */
@RunWith(AppTestRunner.class)
public class GiftTest {

    @Test
    public void giftNeedsBalanceThenReachesTheRoom() {
        Room.freshStart();
        final Room room = Room.open("主播三", "送礼").watch("观众三");

        // No red dots: the balance check offers the recharge screen.
        View gifts = Room.gifts(room.pull).getView();
        assertEquals("红包余额: 0", Room.text(gifts, R.id.tv_total_money));
        Room.click(gifts, R.id.btn_send);
        Tries.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final Dialog first = ShadowDialog.getLatestDialog();
        Room.clickText(first.getWindow().getDecorView(), "取消", false);
        // Asked again on the same panel: the refused send does not block the next one.
        Room.click(gifts, R.id.btn_send);
        Tries.waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Room.find(ask, "当前余额不足,是否去充值"));
        Room.clickText(ask, "确定", false);
        Tries.recharge(Tries.open(RechargeActivity.class), 0);

        // 60 red dots: 抱抱 (55) goes to the host; the room shows it and the sender's card.
        gifts = Room.gifts(room.pull).getView();
        assertEquals("红包余额: 60", Room.text(gifts, R.id.tv_total_money));
        Room.clickText(gifts, "抱抱", true);
        Room.click(gifts, R.id.btn_send);
        Tries.waitUntil(() -> Room.chat(room.v).contains("观众三 赠送了一枚抱抱红包"));
        View card = room.v.findViewById(R.id.live_anim_item1);
        assertEquals("观众三", Room.text(card, R.id.tv_name));
        assertEquals("55红包", Room.text(card, R.id.tv_money_num));
        assertEquals(55, ((JSONObject) room.post("channel/v2.6/getUserCashNum", "getUserId", "" + room.hostId)).getIntValue("cashNum"));

        // Another count of the first red bag (2): its count dialog sends the count picked.
        Room.clickText(Room.gifts(room.pull).getView().findViewById(R.id.rv_redbag_nums), "其他", false);
        Room.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_send);
        Tries.waitUntil(() -> Room.chat(room.v).contains("观众三 赠送了一枚好事成双红包"));
        assertEquals("红包余额: 3", Room.text(Room.gifts(room.pull).getView(), R.id.tv_total_money));
    }
}
