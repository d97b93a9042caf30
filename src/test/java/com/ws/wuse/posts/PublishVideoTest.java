/*
 * Publishes a video from the phone's media store: six files are registered through Posts.Media,
 * the picker must list only those that fit, and the pick, preview and publish path is walked
 * twice. The first pass picks the oversize file and ends at the size toast; the second picks the
 * small clip and returns to MainActivity with the success toast. The new post is then looked for
 * in the author's own list and, after logging in as a new user, in the find list.
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.find.FindActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mine.MeActivity;
import com.ws.wuse.ui.pulish.MediaPreviewActivity;
import com.ws.wuse.ui.pulish.VideoPulishActivity;
import com.ws.wuse.ui.video.ChooseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J52: under class 5 the gooey "video" item only says so. The videos on the phone that fit (3-60 s, landscape, width >= 480) -> ChooseVideoActivity ->
 * MediaPreviewActivity -> VideoPulishActivity: an empty description and a file over 9 MB show
 * their messages; a good one is "发布成功" and shows in the author's and others' lists.
 */
@RunWith(AppTestRunner.class)
public class PublishVideoTest {

    @Test
    public void publishVideo() {
        Tries.grantPermissions();
        Posts.sdCard();
        Posts.Media.install();
        // Only big.mp4 and clip.mp4 pass the filter: portrait.mp4 is portrait, long.mp4 runs 61 s,
        // short.mp4 runs 2 s and small.mp4 is 320 wide, which is why the picker shows 2 rows.
        // big.mp4 is 10 MB, over the 9 MB limit, while clip.mp4 is 200 KB.
        Posts.Media.video(Posts.sdFile("big.mp4", 10 * 1024 * 1024), 30000, 1920, 1080);
        Posts.Media.video(Posts.sdFile("clip.mp4", 200 * 1024), 5000, 1280, 720);
        Posts.Media.video(Posts.sdFile("portrait.mp4", 1000), 5000, 720, 1280);
        Posts.Media.video(Posts.sdFile("long.mp4", 1000), 61000, 1280, 720);
        Posts.Media.video(Posts.sdFile("short.mp4", 1000), 2000, 1280, 720);
        Posts.Media.video(Posts.sdFile("small.mp4", 1000), 5000, 320, 240);
        MainActivity home = Posts.login(Posts.newUser("发视频"));
        // A new user is below class 5, so the gooey item only shows the hint dialog.
        Tries.tapGooey(home, 3);
        assertEquals("5级及5级以上用户才能使用本功能\n快去升级吧~", Posts.hint());

        // the big one first, then the good one
        for (int row = 0; row < 2; row++) {
            // Row 0 is expected to be the big file and row 1 the clip, matching the loop's order
            // of checks.
            ChooseVideoActivity choose = Posts.open(ChooseVideoActivity.class, null);
            RecyclerView recycler = choose.findViewById(R.id.choose_video_recycler);
            Tries.waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
            assertEquals(2, recycler.getAdapter().getItemCount());
            // Pressing the choose button before any row is selected must only toast.
            Tries.click(choose, R.id.choose_video_btn);
            assertEquals(Tries.app().getString(R.string.text_hint_choose_video), Tries.toast());
            Posts.clickRow(recycler, row);
            Tries.click(choose, R.id.choose_video_btn);
            MediaPreviewActivity preview = Tries.open(MediaPreviewActivity.class);
            Tries.click(preview, R.id.record_preview_next);
            VideoPulishActivity pulish = Tries.open(VideoPulishActivity.class);
            // The pause lets the publish screen finish setting up before the first click.
            Tries.later(1000);
            Tries.click(pulish, R.id.btn_pulish);
            assertEquals("动态详情不能为空", Tries.toast());
            Tries.type(pulish, R.id.et_content, "第一个视频");
            // The counter shows characters typed out of 100; "第一个视频" is 5 characters.
            assertEquals("5/100", Tries.text(pulish, R.id.tv_content_num));
            Tries.later(1000);
            Tries.click(pulish, R.id.btn_pulish);
            // Only the big file is refused at publish; the clip's publish goes on to MainActivity,
            // which is checked after the loop.
            if (row == 0) {
                assertEquals("您选择的视频过大无法上传,请重新选择", Tries.toast());
            }
        }
        Intent main = Tries.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("发布成功", Tries.toast());

        MeActivity me = Posts.open(MeActivity.class, null);
        RecyclerView mine = me.findViewById(R.id.me_recycler);
        // Both the author's own list and, below, a new user's find list must reach 2 items after
        // the publish.
        Tries.waitUntil(() -> mine.getAdapter().getItemCount() == 2);

        Posts.login(Posts.newUser("看视频"));
        FindActivity find = Posts.open(FindActivity.class, null);
        RecyclerView found = find.findViewById(R.id.find_recycler);
        Tries.waitUntil(() -> found.getAdapter().getItemCount() == 2);
    }
}
