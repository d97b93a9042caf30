/*
 * Runs a live room as the host and manages one viewer from the viewer's card dialog. A registered
 * viewer posts two group messages into the room, and the host taps the viewer's name in the chat
 * panel. From the card the host makes the viewer a manager, removes that, then mutes them. The two
 * actions block each other: a manager can't be muted and a muted viewer can't be made manager, and
 * each refusal is a toast. The mute is also checked on the server through silent, which waits for
 * an asynchronous isSilent reply.
 */
package com.ws.wuse.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.TIMConversationType;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LiveAttentionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The host taps a viewer's name in the room: makes them a manager, takes it back, mutes them. */
@RunWith(AppTestRunner.class)
public class HostManagesViewerTest {

    @Test
    public void managerAndSilenceFromTheViewersCard() {
        String viewerMobile = Tries.newMobile();
        Tries.register(viewerMobile, "abc123", "吵闹观众");
        String viewer = Host.userId(viewerMobile);
        LiveActivity live = Host.goLive("管理主播", "管理");
        // The channel the host went live with is read back from the activity's intent. Its room id
        // is the IM group the viewer posts to, and its channel id is what the server's mute check
        // takes.
        ChannelModel channel = live.getIntent().getParcelableExtra("channel");
        String room = String.valueOf(channel.getRoomId());
        View panel = Host.push(live).getView();
        // The first message fills the list's first row, which can't be tapped. So a second message
        // is sent, and its row is the one used.
        Host.sendFrom(viewer, TIMConversationType.Group, room, Host.roomMsg(5, room, viewer, "吵闹观众", "哈哈哈"));
        Host.sendFrom(viewer, TIMConversationType.Group, room, Host.roomMsg(5, room, viewer, "吵闹观众", "再来一句"));
        // Messages arrive asynchronously, so the test polls until the second one is rendered
        // before looking up its row.
        Tries.waitUntil(() -> Host.findContaining(panel, "再来一句") != null);

        TextView line = (TextView) Host.findContaining(panel, "再来一句"); // the list's first row takes no taps
        // The first clickable span over character 0 is the sender's name. Its onClick is called
        // directly rather than sending a touch.
        Tries.later(600);
        ((Spanned) line.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(line); // the name
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof LiveAttentionDialog);
        TextView manager = card.findViewById(R.id.tv_muted);
        // This is the starting state the steps below assume: the label offers "设为管理员" (make
        // manager) and the mute button is enabled.
        Tries.waitUntil(() -> "设为管理员".equals(manager.getText().toString()) && card.findViewById(R.id.btn_muted).isEnabled());

        // ll_muted toggles manager status, so the label flips to "取消管理员" (remove manager).
        tap(card, R.id.ll_muted);
        Tries.waitUntil(() -> "取消管理员".equals(manager.getText().toString()));
        // Muting is refused while the viewer is a manager. The toast says managers can't be muted.
        tap(card, R.id.btn_muted);
        assertEquals("房管不能被禁言", Tries.toast());
        // Manager status is removed first so that the mute below can go through.
        tap(card, R.id.ll_muted);
        Tries.waitUntil(() -> "设为管理员".equals(manager.getText().toString()));

        tap(card, R.id.btn_muted);
        // A successful mute flips the mute button's label to "取消禁言" (unmute).
        Tries.waitUntil(() -> "取消禁言".equals(((TextView) card.findViewById(R.id.btn_muted)).getText().toString()));
        // The server's state is checked too, not just the button label.
        assertTrue(silent(channel.getChannelId(), viewer));
        tap(card, R.id.ll_muted);
        // The reverse rule: a muted viewer can't be made manager.
        assertEquals("此用户在禁言中,无法设置房管", Tries.toast());
    }

    private static void tap(Dialog card, int id) {
        Tries.later(600); // past the card's fast-click guard
        // performClick returns true only when a click listener handled the tap.
        assertTrue(card.findViewById(id).performClick());
    }

    /** Whether the server holds the viewer as muted in this channel. */
    private static boolean silent(String channelId, String userId) {
        // A one-element array lets the anonymous callback hand back a value. Null means no reply
        // has come yet, and the wait below polls for that.
        final Boolean[] flag = new Boolean[1];
        HttpApi.getInstance().isSilent(channelId, userId, new Host.Reply<String>() {
            @Override
            public void onSuccess(String result) {
                // The flag is read from content.resultFlag of the JSON reply.
                flag[0] = JSON.parseObject(result).getJSONObject("content").getBoolean("resultFlag");
            }
        });
        Tries.waitUntil(() -> flag[0] != null);
        // Auto-unboxing turns the Boolean from the reply into the boolean result.
        return flag[0];
    }
}
