/*
 * Checks the start-ad screen that the launch opens when the backend holds an ad. launchToAd grants
 * permissions, launches, lets the 3 s launcher wait pass and returns the NewAdvActivity. The
 * @After hook clears the ad so later tests go straight to the splash. The image test follows the
 * countdown, the jump to the ad's page and the hand-off to SplashActivity. The video test plays an
 * uploaded video from its URL, waits for it to be stored under Constant.ADV_DIR, and expects the
 * next launch to play that local file.
 */
package com.ws.wuse.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import backend.BackendServer;

import com.ws.base.hawk.Hawk;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.app.Constant;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UploadFileModel;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.NewAdvActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

/** J2: the start ad the server names, an image or a video, counts down and leads to the splash screen. */
@RunWith(AppTestRunner.class)
public class NewAdvTest {

    @After
    public void noAd() {
        BackendServer.setNewAd(null);
    }

    private static NewAdvActivity launchToAd() {
        Tries.grantPermissions();
        LaunchTest.launch();
        Tries.later(3000);
        return Tries.open(NewAdvActivity.class);
    }

    @Test
    public void imageAdCountsDownOpensItsPageAndGoesToSplash() {
        String base = BackendServer.start().baseUrl();
        // Category 2 with a jumpUrl shows the image view and the jump button. Delay 3 is where the
        // "3s" countdown starts.
        BackendServer.setNewAd("{\"category\":2,\"adUrl\":\"" + base + "res/banner_1.png\",\"delay\":3,\"jumpUrl\":\"" + base + "h5/guide.html\"}");
        final NewAdvActivity adv = launchToAd();
        assertEquals(View.VISIBLE, adv.findViewById(R.id.iv_adv).getVisibility());
        assertEquals(View.VISIBLE, adv.findViewById(R.id.go_jump).getVisibility());
        Tries.waitUntil(() -> "3s".equals(Tries.text(adv, R.id.tv_adv_delay)));
        // The jump opens the page with a plain ACTION_VIEW intent on jumpUrl, outside the app.
        Tries.click(adv, R.id.go_jump);
        Intent page = Tries.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(base + "h5/guide.html", page.getDataString());
        // The countdown keeps running after the jump, down to "1s", and its end opens the splash.
        Tries.waitUntil(() -> "1s".equals(Tries.text(adv, R.id.tv_adv_delay)));
        Tries.open(SplashActivity.class);
        assertTrue(adv.isFinishing());
    }

    @Test
    public void videoAdIsCachedAndPlayedFromDiskNextTime() {
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "看广告");
        Tries.login(mobile, "abc123");
        final String[] video = new String[1];
        // The upload runs as the logged-in user, so the ad points at a file the local backend
        // really serves. onError fails the test at once.
        HttpApi.getInstance().uploadFile(Tries.image("adv-video").getPath(), new BaseRequestListener<UploadFileModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UploadFileModel result) {
                video[0] = result.getFileUrl();
            }

            @Override
            public void onError(int stat, String message) {
                throw new AssertionError(message);
            }
        });
        Tries.waitUntil(() -> video[0] != null);
        // Category 1 has no jumpUrl, and the jump button stays hidden for it.
        BackendServer.setNewAd("{\"category\":1,\"adUrl\":\"" + video[0] + "\",\"delay\":2}");

        final NewAdvActivity adv = launchToAd();
        VideoView view = adv.findViewById(R.id.vv_adv);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, adv.findViewById(R.id.go_jump).getVisibility());
        assertEquals(video[0], shadowOf(view).getVideoURIString());
        // The countdown is checked only after the prepared callback has fired.
        shadowOf(view).getOnPreparedListener().onPrepared(null); // the player has the first frames
        Tries.waitUntil(() -> "2s".equals(Tries.text(adv, R.id.tv_adv_delay)));
        Tries.open(SplashActivity.class);
        // This user is logged in, so the splash goes straight on to MainActivity.
        assertEquals(MainActivity.class.getName(), Tries.nextStarted().getComponent().getClassName());
        // The stored URL key appears once the download is done. Waiting for it keeps the size
        // check from reading a half-written file.
        Tries.waitUntil(() -> Hawk.contains("saveAdvVideoUrl"));
        File cached = new File(Constant.ADV_DIR + "/adv.mp4");
        // Equal lengths show that the whole uploaded video was copied to disk.
        assertEquals(Tries.image("adv-video").length(), cached.length());

        NewAdvActivity again = launchToAd();
        view = again.findViewById(R.id.vv_adv);
        // On the second launch the player gets the local file URI instead of the server URL.
        assertEquals(android.net.Uri.fromFile(cached).toString(), shadowOf(view).getVideoURIString());
        // The end of the video leaves the ad for the splash without waiting for the countdown.
        shadowOf(view).getOnCompletionListener().onCompletion(null); // the video ends
        Tries.open(SplashActivity.class);
    }
}
