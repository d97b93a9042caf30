/*
 * Drives a photo post through the server end to end: the author posts an ordinary photo post and a
 * red-bag one, a viewer likes, shares and reports, and then the author deletes. Each Posts.login
 * starts a fresh process and logs in as that user, so screens opened before it belong to the
 * previous user. Screens get the post id as their TAG and are used only after the description
 * shows, which marks the post as loaded.
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.widget.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * J56: PhotoDetailActivity as another user sees it (like once, like list, share, report; a red-bag
 * post is blurred and can't be shared) and as its author (delete).
 */
@RunWith(AppTestRunner.class)
public class PhotoPostTest {

    @Test
    public void photoPost() {
        Tries.grantPermissions();
        String author = Posts.newUser("拍照者");
        String viewer = Posts.newUser("路人");
        Posts.login(author);
        // fileType "5" with redAmount 0 makes an ordinary photo post with two pictures; the 10 on
        // the next line makes the second post a red-bag one.
        String photo = Posts.post("5", "两张照片", 0, Tries.image("p1"), Tries.image("p2"));
        String red = Posts.post("5", "红包照片", 10, Tries.image("p3"));

        Posts.login(viewer);
        PhotoDetailActivity detail = Posts.photo(photo, "两张照片");
        assertEquals("拍照者", Tries.text(detail, R.id.photo_detail_name));
        // photo_detail_private stays hidden on an ordinary post; it is the mark that turns visible
        // on the red-bag post further down.
        assertEquals(View.GONE, detail.findViewById(R.id.photo_detail_private).getVisibility());
        Tries.click(detail, R.id.photo_detail_like);
        Posts.waitText(detail, R.id.photo_detail_like_text, "赞(1)");
        LinearLayout likers = detail.findViewById(R.id.photo_detail_list);
        // The like count and the liker list are updated separately, so both are waited for; the
        // second like must then be refused with a toast instead of being counted again.
        Tries.waitUntil(() -> likers.getChildCount() == 1);
        Tries.click(detail, R.id.photo_detail_like);
        assertEquals("已经喜欢过", Tries.toast());

        Tries.click(detail, R.id.photo_detail_more);
        Posts.clickPopup(R.id.more_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // performClick returns true only when a click listener ran; picking a share target must
        // also close the dialog.
        assertTrue(share.findViewById(R.id.share_to_wechatfriend).performClick());
        assertFalse(share.isShowing());
        Tries.click(detail, R.id.photo_detail_more);
        Posts.clickPopup(R.id.more_report);
        Intent report = Tries.nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report intent carries the post id followed by ",12,4"; ReportTest checks that the
        // server then stores category "12" for such a report.
        assertEquals(photo + ",12,4", report.getStringExtra("TAG"));

        PhotoDetailActivity redDetail = Posts.photo(red, "红包照片");
        assertEquals(View.VISIBLE, redDetail.findViewById(R.id.photo_detail_private).getVisibility());
        Tries.click(redDetail, R.id.photo_detail_more);
        Posts.clickPopup(R.id.more_share);
        // A red-bag post refuses sharing with a toast instead of opening the share dialog.
        assertEquals("红包动态不可以分享", Tries.toast());

        Posts.login(author);
        PhotoDetailActivity mine = Posts.photo(photo, "两张照片");
        Tries.click(mine, R.id.photo_detail_more);
        // For the author the same popup entry leads to a confirm dialog, and its right button
        // deletes the post.
        Posts.clickPopup(R.id.more_report);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        Tries.waitUntil(mine::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        // The detail screen finishes with RESULT_OK and an "isDel" extra, which is how its caller
        // learns that the post is gone.
        assertTrue(shadowOf(mine).getResultIntent().getBooleanExtra("isDel", false));
        Posts.open(PhotoDetailActivity.class, photo);
        // Opening the deleted id again only yields the deleted-post toast, which can arrive after
        // the request returns, hence the wait.
        Tries.waitUntil(() -> "该动态已被删除".equals(Tries.toast()));
    }
}
