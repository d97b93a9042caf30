/*
 * Checks the gate a user passes before reaching the create-live screen. The first test uses item 2
 * of the main screen's menu. A first-time user is shown the user protocol from the app's assets,
 * and agreeing stores isFirstOpenLive as false in Hawk and opens CreateLiveActivity; the second
 * time the user goes straight there. The second test uses the hot tab's header. A denied camera
 * permission raises a dialog leading to the app's settings, a channel limit set on the backend
 * refuses the user with a level hint, and once the limit is restored the create screen opens.
 */
package com.ws.wuse.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.ws.base.hawk.Hawk;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.FirstOpenLiveActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.widget.dialog.HintStrongDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J24: the go-live gate, from the main screen's menu and from the hot tab's header. */
@RunWith(AppTestRunner.class)
public class GoLiveGateTest {

    @Test
    public void firstTimeProtocolThenStraightToCreate() throws Exception {
        MainActivity main = Host.main("主播门");
        Tries.tapGooey(main, 2);
        FirstOpenLiveActivity first = Tries.open(FirstOpenLiveActivity.class);
        WebView web = first.findViewById(R.id.first_openlive_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/UserProtocol.html"));
        // The asset must exist and hold data, not only be named in the loaded URL.
        assertTrue(first.getAssets().open("UserProtocol.html").read() > 0);
        Tries.click(first, R.id.agree_btn);
        // Hawk's default of true marks the first time, and false after agreeing is what lets the
        // second tap skip the protocol.
        assertFalse(Hawk.get("isFirstOpenLive", true));
        Tries.open(CreateLiveActivity.class);
        assertTrue(first.isFinishing());

        // The second time the protocol is skipped: channel limit, user info, create screen.
        Tries.tapGooey(main, 2);
        Tries.open(CreateLiveActivity.class);
    }

    @Test
    public void hotTabHeaderAsksForCameraRefusesAtPeakHoursElseCreates() {
        MainActivity main = Host.main("主播限");
        shadowOf(Tries.app()).denyPermissions(android.Manifest.permission.CAMERA);
        Tries.click(main, R.id.btn_create_live);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("无相机权限 , 请在设置中打开相机权限", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the system's details page for the app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Tries.nextStarted().getAction());

        Tries.grantPermissions();
        // The limit is put back in finally, so a failed wait cannot leave later tests refused.
        BackendServer.setChannelLimit(0, 10);
        try {
            Tries.click(main, R.id.btn_create_live);
            Tries.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HintStrongDialog);
        } finally {
            BackendServer.setChannelLimit(50, 10);
        }
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("10级以上用户才能在高峰时段直播", ((TextView) hint.findViewById(R.id.dialog_hint)).getText().toString());
        Tries.later(200);
        // While the hint is up nothing has been started.
        assertEquals(null, shadowOf(Tries.app()).getNextStartedActivity());
        hint.findViewById(R.id.dialog_btn_right).performClick();
        // The right button dismisses the hint.
        assertFalse(hint.isShowing());

        Tries.click(main, R.id.btn_create_live); // off-peak: user info (phone bound), then the create screen
        Tries.open(CreateLiveActivity.class);
    }
}
