package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    static LiveAttentionDialog card() {
        Tries.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LiveAttentionDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).length() > 0);
        return (LiveAttentionDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until the card has read the relation, the managers and the mute state (its mute button is enabled last). */
    static void loaded(final LiveAttentionDialog card) {
        Tries.waitUntil(() -> card.findViewById(R.id.btn_muted).isEnabled());
        Tries.later(600);
    }

    /** Taps the sender's name on chat line i, as the list draws it. */
    static void tapName(View pullView, int i) {
        ListView list = pullView.findViewById(R.id.listView);
        TextView line = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_message);
        Spanned text = (Spanned) line.getText();
        text.getSpans(0, 1, ClickableSpan.class)[0].onClick(line);
        Tries.later(0);
    }

    @Test
    public void followChatReportAndMute() {
        Room.freshStart();
        Room room = Room.open("主播四", "名片");
        String other = Room.other("路人").getString("userId");
        room.watch("观众四");
        final View v = room.v;

        // The host's card: follow, and the room hears of it.
        Room.click(v, R.id.iv_report);
        LiveAttentionDialog card = card();
        assertEquals("主播四", Room.text(card.getWindow().getDecorView(), R.id.tv_name));
        final TextView follow = card.findViewById(R.id.btn_anttention);
        loaded(card);
        assertEquals("关注", follow.getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.ll_muted).getVisibility());
        Room.click(card.getWindow().getDecorView(), R.id.btn_anttention);
        Tries.waitUntil(() -> Room.chat(v).contains("观众四 关注了主播"));

        // Chat opens a private chat with the host, which ends in the conversation list.
        Tries.later(600);
        Room.click(card.getWindow().getDecorView(), R.id.btn_chat);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatDialog);
        assertFalse(card.isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Tries.later(0);
        assertTrue(room.pull.getChildFragmentManager().findFragmentByTag("ConverstaionFragment").isVisible());

        // Again: the card knows the follow; report opens the report screen for the room.
        Room.click(v, R.id.iv_report);
        card = card();
        loaded(card);
        assertEquals("已关注", Room.text(card.getWindow().getDecorView(), R.id.btn_anttention));
        Room.click(card.getWindow().getDecorView(), R.id.btn_report);
        Intent report = Tries.nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(room.channel.getRoomId() + ",14,6", report.getStringExtra("TAG"));

        // Made a manager by the host, the viewer mutes a viewer from that viewer's card.
        room.post("channelManager/v3.0/addManager", "userObjId", UserInfoCache.getInstance().getStrUserId());
        room.sayAs(other, Room.msg(5, "" + room.channel.getRoomId(), other, "路人", "你好"));
        Tries.waitUntil(() -> Room.chat(v).contains("路人 你好"));
        Tries.later(600);
        tapName(v, Room.chat(v).indexOf("路人 你好"));
        assertTrue(ShadowDialog.getLatestDialog() != card);
        card = card();
        loaded(card);
        TextView mute = card.findViewById(R.id.tv_muted);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_muted).getVisibility());
        assertEquals("禁言", mute.getText().toString());
        Room.click(card.getWindow().getDecorView(), R.id.ll_muted);
        Tries.waitUntil(() -> Room.chat(v).contains("路人 被房管禁言"));
        assertEquals("取消禁言", mute.getText().toString());
        assertTrue(((JSONObject) room.post("channel/v2.0/isSilent", "channelId", room.channel.getChannelId(), "getUserId", other)).getBooleanValue("resultFlag"));
    }
}
