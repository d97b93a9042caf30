package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.chat.ChatDialog;
import com.ws.wuse.ui.live.LiveAttentionDialog;
import com.ws.wuse.ui.report.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J18: the user card in a room: follow the host, chat, report; a manager mutes a viewer. */
@RunWith(AppTestRunner.class)
public class UserCardTest {

    /** The card shown last, once it has read the user, the relation, the managers and the mute state. */
    static View card(Object before) {
        Tries.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LiveAttentionDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_muted).isEnabled());
        Tries.later(600);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void followChatReportAndMute() {
        Room.freshStart();
        final Room room = Room.open("主播四", "名片");
        final String other = Room.other("路人").getString("userId");
        room.watch("观众四");

        // The host's card: follow, and the room hears of it; chat ends in the conversation list.
        Room.click(room.v, R.id.iv_report);
        View card = card(null);
        assertEquals("主播四", Room.text(card, R.id.tv_name));
        assertEquals("关注", Room.text(card, R.id.btn_anttention));
        assertEquals(View.GONE, card.findViewById(R.id.ll_muted).getVisibility());
        Room.click(card, R.id.btn_anttention);
        Tries.waitUntil(() -> Room.chat(room.v).contains("观众四 关注了主播"));
        Tries.later(600);
        Room.click(card, R.id.btn_chat);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Tries.later(0);
        assertTrue(room.pull.getChildFragmentManager().findFragmentByTag("ConverstaionFragment").isVisible());

        // Again: the card knows the follow; report opens the report screen for the room.
        Object chat = ShadowDialog.getLatestDialog();
        Room.click(room.v, R.id.iv_report);
        card = card(chat);
        assertEquals("已关注", Room.text(card, R.id.btn_anttention));
        Room.click(card, R.id.btn_report);
        Intent report = Tries.nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(room.channel.getRoomId() + ",14,6", report.getStringExtra("TAG"));

        // Made a manager by the host, the viewer mutes a viewer from the card their name opens.
        Object reported = ShadowDialog.getLatestDialog();
        room.post("channelManager/v3.0/addManager", "userObjId", UserInfoCache.getInstance().getStrUserId());
        room.sayAs(other, Room.msg(5, "" + room.channel.getRoomId(), other, "路人", "你好"));
        Tries.waitUntil(() -> Room.chat(room.v).contains("路人 你好"));
        Tries.later(600);
        ListView list = room.v.findViewById(R.id.listView);
        TextView line = list.getAdapter().getView(Room.chat(room.v).indexOf("路人 你好"), null, list).findViewById(R.id.tv_message);
        ((Spanned) line.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(line);
        card = card(reported);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_muted).getVisibility());
        assertEquals("禁言", Room.text(card, R.id.tv_muted));
        Room.click(card, R.id.ll_muted);
        Tries.waitUntil(() -> Room.chat(room.v).contains("路人 被房管禁言"));
        assertEquals("取消禁言", Room.text(card, R.id.tv_muted));
        assertTrue(((JSONObject) room.post("channel/v2.0/isSilent", "channelId", room.channel.getChannelId(), "getUserId", other)).getBooleanValue("resultFlag"));
    }
}
