package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.discuss.DiscussActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * J58: DiscussActivity from a post's "comment": over 100 characters shows its hint and sends
 * nothing; a comment is sent, listed, and the post then counts it.
 */
@RunWith(AppTestRunner.class)
public class CommentsTest {

    @Test
    public void comment() {
        Tries.grantPermissions();
        String author = Posts.newUser("作者");
        Posts.login(author);
        String photo = Posts.post("5", "有评论", 0, Tries.image("c1"));
        Posts.login(Posts.newUser("评论者"));

        PhotoDetailActivity detail = Posts.photo(photo, "有评论");
        Tries.click(detail, R.id.photo_detail_talk_text);
        DiscussActivity discuss = Tries.open(DiscussActivity.class);
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            tooLong.append('好');
        }
        Tries.type(discuss, R.id.talk_keyboard, tooLong.toString());
        Tries.click(discuss, R.id.talk_send);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("评论信息不能超过100字", ((TextView) hint.findViewById(R.id.dialog_hint_weak_title)).getText().toString());
        Tries.type(discuss, R.id.talk_keyboard, "  拍得真好  ");
        Tries.click(discuss, R.id.talk_send);
        // the sent comment is listed, with its author, and the input is cleared
        RecyclerView rows = discuss.findViewById(R.id.talk_recycler);
        Tries.waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("拍得真好", Tries.text(discuss, R.id.base_talk_info));
        assertEquals("评论者", Tries.text(discuss, R.id.base_talk_name));
        assertEquals("", Tries.text(discuss, R.id.talk_keyboard));
        Tries.click(discuss, R.id.talk_cancel);
        assertTrue(discuss.isFinishing());

        // the post, opened again, counts the comment
        Tries.waitUntil(() -> "评论(1)".equals(Tries.text(Posts.photo(photo, "有评论"), R.id.photo_detail_talk_text)));
    }
}
