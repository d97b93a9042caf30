/*
 * Tests the host's handling of co-host requests during a live stream. Two registered viewers each
 * send the host a C2C custom message with action RequestOnWheat. The first request opens a
 * LinkAuditDialog, a child fragment of the push fragment, showing the asker's nick. The second
 * request arrives while that dialog is open; it gets an automatic BusyOnWheat reply and opens no
 * second dialog. Agreeing in the dialog sends ResureOnWheat to the first asker. The host's replies
 * are read from its own C2C conversation with each viewer through lastSent.
 */
package com.ws.wuse.host;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.live.LinkAuditDialog;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePushFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** J27: a viewer asks to co-host; the host's audit dialog; a second asker is told the host is busy. */
@RunWith(AppTestRunner.class)
public class LinkAuditTest {

    @Test
    public void hostApprovesOneAskerAndTellsTheNextHeIsBusy() {
        String a = Host.userId(registered("连麦甲"));
        String b = Host.userId(registered("连麦乙"));
        LiveActivity live = Host.goLive("审核主播", "连麦夜");
        LivePushFragment push = Host.push(live);
        // The host's IM login id is the receiver the request messages are addressed to.
        String host = TIMManager.getInstance().getLoginUser();

        Host.sendFrom(a, TIMConversationType.C2C, host, ask(a, "连麦甲", host));
        // The fragment can exist before its view is created, so both the fragment and its view are
        // polled.
        Tries.waitUntil(() -> dialog(push) != null && dialog(push).getView() != null);
        View audit = dialog(push).getView();
        assertEquals("连麦甲", ((TextView) audit.findViewById(R.id.tv_name)).getText().toString());

        Host.sendFrom(b, TIMConversationType.C2C, host, ask(b, "连麦乙", host));
        // The host replies to the second asker on its own, without any tap.
        Tries.waitUntil(() -> "BusyOnWheat".equals(lastSent(b)));
        // Still exactly one audit dialog: the busy reply did not open another one.
        assertEquals(1, count(push));

        // Agreeing with the open request answers only the first asker.
        audit.findViewById(R.id.btn_agreed).performClick();
        Tries.waitUntil(() -> "ResureOnWheat".equals(lastSent(a)));
    }

    private static String registered(String nick) {
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", nick);
        return mobile;
    }

    /** What the viewer's own app sends to ask (MessageModel.createMessage on their phone). */
    private static TIMMessage ask(String id, String nick, String host) {
        // The body's fields are the sender, the receiver, and sendUserClass 1. The same action
        // string is passed to Host.custom as well.
        JSONObject o = new JSONObject();
        o.put("userAction", "RequestOnWheat");
        o.put("receiveUserId", host);
        o.put("sendUserId", id);
        o.put("sendUserName", nick);
        o.put("sendUserClass", 1);
        return Host.custom(o, "RequestOnWheat");
    }

    private static LinkAuditDialog dialog(LivePushFragment push) {
        // The first LinkAuditDialog among the push fragment's children is returned, or null while
        // none is attached.
        for (Fragment f : push.getChildFragmentManager().getFragments()) {
            if (f instanceof LinkAuditDialog) {
                return (LinkAuditDialog) f;
            }
        }
        return null;
    }

    private static int count(LivePushFragment push) {
        int n = 0;
        for (Fragment f : push.getChildFragmentManager().getFragments()) {
            if (f instanceof LinkAuditDialog) {
                n++;
            }
        }
        return n;
    }

    /** The action of the last message the host sent to this user. */
    private static String lastSent(String user) {
        // getLastMsgs(1) gives only the newest message. The isSelf check makes a viewer's own
        // request count as no reply.
        List<TIMMessage> last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, user).getLastMsgs(1);
        if (last.isEmpty() || !last.get(0).isSelf()) {
            return null;
        }
        // The reply's action is held in the first element's ext bytes. They are read with the
        // platform default charset.
        return new String(((TIMCustomElem) last.get(0).getElement(0)).getExt());
    }
}
