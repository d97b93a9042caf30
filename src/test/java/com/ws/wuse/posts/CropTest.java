package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.crop.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

/**
 * J55: CropActivity as the profile, settings and live-cover screens open it with a picture path:
 * "ok" crops, uploads (head or live cover) and returns the file's URL in "TAG"; an empty file
 * shows R.string.nt_pt and closes.
 */
@RunWith(AppTestRunner.class)
public class CropTest {

    @Test
    public void cropAndUpload() throws Exception {
        Tries.grantPermissions();
        Posts.login(Posts.newUser("裁剪"));
        String picture = Tries.image("album").getPath();

        for (boolean live : new boolean[]{false, true}) {
            CropActivity crop = Tries.show(CropActivity.class, new Intent(Tries.app(), CropActivity.class)
                    .putExtra("TAG", picture).putExtra("live", live));
            Tries.click(crop, R.id.crop_ok);
            Tries.waitUntil(crop::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
            String url = shadowOf(crop).getResultIntent().getStringExtra("TAG");
            assertTrue(url, url.startsWith(BackendServer.start().baseUrl() + "files/"));
        }

        File empty = new File(Tries.app().getFilesDir(), "empty.png");
        assertTrue(empty.createNewFile());
        CropActivity crop = Tries.show(CropActivity.class, new Intent(Tries.app(), CropActivity.class).putExtra("TAG", empty.getPath()));
        assertEquals(Tries.app().getString(R.string.nt_pt), Tries.toast());
        assertTrue(crop.isFinishing());
    }
}
