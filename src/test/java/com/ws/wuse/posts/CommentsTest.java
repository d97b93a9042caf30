package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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
 * nothing; a comment is sent and the post then counts it.
 */
@RunWith(AppTestRunner.class)
public class CommentsTest {

    static PhotoDetailActivity open(String id) {
        PhotoDetailActivity detail = Tries.show(PhotoDetailActivity.class,
                new Intent(Tries.app(), PhotoDetailActivity.class).putExtra("TAG", id));
        Tries.waitUntil(() -> "有评论".equals(Tries.text(detail, R.id.photo_detail_info)));
        return detail;
    }

    @Test
    public void comment() {
        Tries.grantPermissions();
        String author = Posts.newUser("作者");
        Posts.login(author);
        String photo = Posts.post("5", "有评论", 0, Tries.image("c1"));
        Posts.login(Posts.newUser("评论者"));

        PhotoDetailActivity detail = open(photo);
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
        Tries.click(discuss, R.id.talk_cancel);
        assertTrue(discuss.isFinishing());

        // the send shows nothing; the post, opened again, counts the comment
        Tries.waitUntil(() -> "评论(1)".equals(Tries.text(open(photo), R.id.photo_detail_talk_text)));
    }
}
