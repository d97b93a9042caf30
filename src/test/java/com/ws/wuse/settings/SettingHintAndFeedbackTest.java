package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.ui.setting.SettingContactOurActivity;
import com.ws.wuse.ui.setting.SettingMsgHintActivity;
import com.ws.wuse.widget.slideswitch.SlideSwitch;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J47 and J48: the message-alert switch does nothing beyond itself; feedback is stored on the server, and empty feedback is refused. */
@RunWith(AppTestRunner.class)
public class SettingHintAndFeedbackTest {

    @Test
    public void alertSwitchChangesNothingElse() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "提醒甲");
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.click(set, R.id.setting_msg_hint);
        SettingMsgHintActivity hint = Tries.open(SettingMsgHintActivity.class);
        SlideSwitch slide = find((ViewGroup) hint.getWindow().getDecorView());
        assertTrue(slide.performClick());
        Tries.later(500);
        assertFalse(hint.isFinishing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(Tries.app()).getNextStartedActivity());
        Tries.click(hint, R.id.setting_msg_hint_cancel);
        assertTrue(hint.isFinishing());
    }

    @Test
    public void feedbackIsStored() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "反馈甲");
        int me = UserInfoCache.getInstance().getUserId();
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);

        Tries.click(set, R.id.setting_contact_our);
        SettingContactOurActivity empty = Tries.open(SettingContactOurActivity.class);
        Tries.click(empty, R.id.setting_contact_our_submit);
        assertEquals(Steps.str(R.string.dialog_contact_our_enter), Steps.hint());
        Tries.later(2100);
        assertTrue(empty.isFinishing());
        assertEquals(Collections.emptyList(), BackendServer.feedbackOf(me));

        Tries.click(set, R.id.setting_contact_our);
        SettingContactOurActivity feedback = Tries.open(SettingContactOurActivity.class);
        Tries.type(feedback, R.id.setting_contact_our_input, "  直播间太卡了  ");
        assertEquals("6/100", Tries.text(feedback, R.id.setting_contact_our_number));
        Tries.click(feedback, R.id.setting_contact_our_submit);
        Tries.waitUntil(() -> Steps.str(R.string.dialog_contact_our_success).equals(Steps.hint()));
        assertEquals(Arrays.asList("直播间太卡了"), BackendServer.feedbackOf(me));
        Tries.later(2100);
        assertTrue(feedback.isFinishing());
    }

    static SlideSwitch find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof SlideSwitch) return (SlideSwitch) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
        }
        return null;
    }
}
