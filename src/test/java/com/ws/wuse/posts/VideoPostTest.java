/*
 * Drives a video post as PhotoPostTest drives a photo one: the author posts an ordinary video and
 * a red-bag video, a viewer likes, shares, reports and opens full screen, and the author then
 * deletes. A red-bag video shows the private mark and hides the full-screen button. The open
 * helper waits for the author's name, so it serves only for posts by "拍视频".
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.detail.VideoDetailActivity;
import com.ws.wuse.ui.detail.VideoFullDetailActivity;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.widget.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * J57: VideoDetailActivity as another user sees it (like once, like list, share, report, full
 * screen; a red-bag video stays hidden) and as its author (delete).
 */
@RunWith(AppTestRunner.class)
public class VideoPostTest {

    /**
     * Opens a video post and waits until the author's name "拍视频" shows, which marks the post as
     * loaded.
     */
    static VideoDetailActivity open(String id) {
        VideoDetailActivity detail = Posts.open(VideoDetailActivity.class, id);
        Posts.waitText(detail, R.id.video_detail_name, "拍视频");
        return detail;
    }

    @Test
    public void videoPost() {
        Tries.grantPermissions();
        Posts.sdCard();
        String author = Posts.newUser("拍视频");
        String viewer = Posts.newUser("观众");
        Posts.login(author);
        File clip = Posts.sdFile("v.mp4", 4096);
        // fileType "6" makes a video post whose file list is the clip followed by a picture; both
        // posts reuse the same 4096-byte clip.
        String video = Posts.post("6", "一段视频", 0, clip, Tries.image("f1"));
        String red = Posts.post("6", "红包视频", 10, clip, Tries.image("f2"));

        Posts.login(viewer);
        VideoDetailActivity detail = open(video);
        assertEquals(View.GONE, detail.findViewById(R.id.video_detail_private).getVisibility());
        Tries.click(detail, R.id.video_detail_like);
        Posts.waitText(detail, R.id.video_detail_like_text, "赞(1)");
        LinearLayout likers = detail.findViewById(R.id.video_detail_list);
        Tries.waitUntil(() -> likers.getChildCount() == 1);
        Tries.click(detail, R.id.video_detail_like);
        assertEquals("已经喜欢过", Tries.toast());

        Tries.click(detail, R.id.video_detail_more);
        Posts.clickPopup(R.id.more_share);
        // Only the dialog's type is checked here; PhotoPostTest also checks that picking a target
        // closes it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Tries.click(detail, R.id.video_detail_more);
        Posts.clickPopup(R.id.more_report);
        Intent report = Tries.nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The same ",12,4" suffix follows the id as for photo posts.
        assertEquals(video + ",12,4", report.getStringExtra("TAG"));
        Tries.click(detail, R.id.video_detail_full);
        // On an ordinary video the full-screen button opens VideoFullDetailActivity.
        Tries.open(VideoFullDetailActivity.class);

        VideoDetailActivity redDetail = open(red);
        assertEquals(View.VISIBLE, redDetail.findViewById(R.id.video_detail_private).getVisibility());
        // On a red-bag video the full-screen button is hidden as well.
        assertEquals(View.GONE, redDetail.findViewById(R.id.video_detail_full).getVisibility());

        Posts.login(author);
        VideoDetailActivity mine = open(video);
        // After the author logs in, the viewer's like still counts, so it was saved on the server.
        Posts.waitText(mine, R.id.video_detail_like_text, "赞(1)");
        Tries.click(mine, R.id.video_detail_more);
        // For the author, the report entry leads to the delete confirm dialog.
        Posts.clickPopup(R.id.more_report);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        Tries.waitUntil(mine::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        assertTrue(shadowOf(mine).getResultIntent().getBooleanExtra("isDel", false));
    }
}
