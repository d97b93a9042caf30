/*
 * Drives the launcher screen under Robolectric and checks where it leads once its three-second
 * wait is over. launch() builds the package's own launcher intent and shows LaunchActivity with
 * it, and the other start tests reuse it to begin each run. One test refuses one of the five
 * requested permissions and still expects the splash screen. The other signs a user in on this
 * phone and again through HttpApi, then expects the next launch to leave this phone logged out.
 */
package com.ws.wuse.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import backend.BackendServer;

import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.mian.LaunchActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** J1: the launcher asks for its permissions, waits 3 s, asks the server for an ad and goes on. */
@RunWith(AppTestRunner.class)
public class LaunchTest {

    public static LaunchActivity launch() {
        // The intent comes from the package manager rather than being built by hand, so the
        // activity is started the way the home screen would start it.
        Intent launcher = Tries.app().getPackageManager().getLaunchIntentForPackage(Tries.app().getPackageName());
        return Tries.show(LaunchActivity.class, launcher);
    }

    @Test
    public void deniedPermissionStillGoesOnToSplashWithoutAd() {
        BackendServer.setNewAd(null);
        LaunchActivity launch = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        assertEquals(5, asked.requestedPermissions.length);
        // Only index 0 is set. The other four stay 0, which is PERMISSION_GRANTED, so exactly one
        // of the five permissions is refused.
        int[] results = new int[5];
        results[0] = PackageManager.PERMISSION_DENIED; // the user refuses the camera
        launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // A refusal is followed by a new system permission request, yet the flow below still moves
        // on.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Tries.nextStarted().getAction());
        // After 2900 ms nothing has been started; after 100 ms more the splash opens. Together
        // these pin the launcher's wait to 3000 ms.
        Tries.later(2900);
        assertNull(shadowOf(Tries.app()).peekNextStartedActivity());
        Tries.later(100);
        SplashActivity splash = Tries.open(SplashActivity.class);
        assertTrue(launch.isFinishing());
        assertEquals("手机号登录", ((android.widget.Button) splash.findViewById(R.id.splash_phone_login)).getText().toString());
    }

    @Test
    public void loginTakenOverElsewhereIsDroppedByTheAdLookup() {
        Tries.grantPermissions();
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "启动者");
        Tries.login(mobile, "abc123");
        assertTrue(UserInfoCache.getInstance().isLogin());
        // the same account logs in on another phone: this phone's token is no longer the server's
        final boolean[] other = new boolean[1];
        // The second login runs outside the launcher, so the phone's cached login is left
        // untouched until the launch checks it.
        HttpApi.getInstance().mobileLoginTx(mobile, "abc123", new com.ws.base.rxvolley.client.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                other[0] = true;
            }
        });
        // Waits for the other login to finish, so the launch below sees the superseded token and
        // not a race.
        Tries.waitUntil(() -> other[0]);

        launch();
        Tries.later(3000);
        Tries.open(SplashActivity.class);
        assertFalse(UserInfoCache.getInstance().isLogin());
        // Nothing follows the splash, because a dropped login does not go on to the main screen.
        assertNull(shadowOf(Tries.app()).peekNextStartedActivity());
    }
}
