/*
 * Files a report on another user's photo post through ReportActivity, then reads the stored report
 * back on the server side. The reporter logs in after the post exists, opens it and picks the
 * report entry; the started intent is run under its own ActivityController so its lifecycle can be
 * driven after the picture pickers return. The picture comes from the Media provider, which holds
 * one image in a "Screenshots" bucket.
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import backend.ServerSide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.album.ChooseSingleAlbumActivity;
import com.ws.wuse.ui.album.ChooseSingleImageActivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.report.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * J63: a post's "report" opens ReportActivity: without a reason, then without a picture, it says
 * so; the picture comes from ChooseSingleAlbum -> ChooseSingleImage (J54); with both the server
 * takes the report ("举报成功"), holding the post, the reason and the picture, and the screen closes.
 */
@RunWith(AppTestRunner.class)
public class ReportTest {

    @Test
    public void report() throws Exception {
        Tries.grantPermissions();
        Posts.Media.install();
        // One image in one bucket, so row 0 of the album picker and row 0 of the image picker both
        // lead to it.
        Posts.Media.image(Tries.image("proof"), "Screenshots");
        Posts.login(Posts.newUser("被举报"));
        String photo = Posts.post("5", "不良照片", 0, Tries.image("bad"));
        Posts.login(Posts.newUser("举报人"));

        PhotoDetailActivity detail = Posts.photo(photo, "不良照片");
        Tries.click(detail, R.id.photo_detail_more);
        Posts.clickPopup(R.id.more_report);
        // Building the screen from the started intent keeps its "TAG" (post id plus ",12,4") and
        // gives a controller for the lifecycle calls below.
        ActivityController<ReportActivity> screen = Robolectric.buildActivity(ReportActivity.class, Tries.nextStarted()).setup();
        ReportActivity report = screen.get();
        Tries.click(report, R.id.report_btn);
        assertEquals(Tries.app().getString(R.string.text_hint_report), Tries.toast());
        // report_two is the second reason; the server later stores it as the text of
        // text_report_reason2.
        report.findViewById(R.id.report_two).performClick();
        Tries.click(report, R.id.report_btn);
        assertEquals(Tries.app().getString(R.string.text_hint_choose_photo), Tries.toast());

        Tries.click(report, R.id.report_pic);
        Posts.clickRow((RecyclerView) Tries.open(ChooseSingleAlbumActivity.class).findViewById(R.id.choose_album_recycler), 0);
        Posts.clickRow((RecyclerView) Tries.open(ChooseSingleImageActivity.class).findViewById(R.id.choose_image_recycler), 0);
        // Running the screen back through pause to resume is what a return from the pickers does,
        // so the picked picture is in place before submitting.
        screen.pause().stop().restart().start().resume();
        Tries.click(report, R.id.report_btn);
        Tries.waitUntil(report::isFinishing);
        assertEquals("举报成功", Tries.toast());

        // The server holds the report: the post, its reason, the picture picked
        JSONObject stored = JSON.parseObject(ServerSide.reports().get(0));
        assertEquals(photo, stored.getString("reportObjId"));
        // "12" is the middle field of the TAG that the detail screen put in the intent.
        assertEquals("12", stored.getString("reportCategory"));
        assertEquals(Tries.app().getString(R.string.text_report_reason2), stored.getString("reportReason"));
        // The server stores the upload under a name ending in "_proof.png", and the bytes fetched
        // from that URL must equal the local file's.
        assertTrue(stored.getString("userFile").endsWith("_proof.png"));
        try (InputStream served = new URL(stored.getString("userFile")).openStream()) {
            assertArrayEquals(Files.readAllBytes(Tries.image("proof").toPath()), served.readAllBytes());
        }
    }
}
