/*
 * Follows a like and a comment by A on B's photo post into B's notice screen and from there to the
 * post. B posts through HttpApi, and A likes and comments through server calls made with A's own
 * phone login. A notice message then reaches B's main screen. The conversation list's first row
 * has peer 2 and opens MeNotifyActivity. There the like tab and the comment tab each list one
 * entry, and tapping an entry starts PhotoDetailActivity with the post's id.
 */
package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.chat.ConversationActivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mine.MeNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

/** J32: notices received (the notice row of the conversation list -> MeNotifyActivity). */
@RunWith(AppTestRunner.class)
public class NoticeTest {

    private static RecyclerView list(MeNotifyActivity screen) {
        return Im.laidOut(screen, R.id.me_notify_recycler);
    }

    /**
     * This throws if the row at position has no view holder, since
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeNoticeLeadsToTheLikeAndThePost() {
        Im.freshProcess();
        String a = Im.user("甲"), b = Im.user("乙");
        Im.login(b);
        // The new post comes back under content.dynInfo, and its id and owner id drive the like
        // and the comment below.
        JSONObject dyn = Im.call(cb -> HttpApi.getInstance().addDynamic("0", "我的照片", "0", "0",
                Collections.singletonList(Tries.image("photo").getPath()), cb)).getJSONObject("content").getJSONObject("dynInfo");
        String dynId = dyn.getString("id"), bId = dyn.getString("userId");

        // A likes and comments the photo on A's own phone, and the like sends B a notice
        JSONObject phone = Im.phoneLogin(a);
        String aId = phone.getString("userId"), token = phone.getString("userToken");
        Tries.phone("like/v2.0/addLike", "userId", aId, "userToken", token, "objId", dynId, "objUserId", bId, "category", "12");
        Tries.phone("discuss/v2.0/add", "userId", aId, "userToken", token, "objId", dynId, "content", "拍得好", "category", "12");
        MainActivity main = Im.main(b);
        Im.send(aId, bId, Im.notice("甲给您点了赞"));

        Tries.click(main, R.id.main_send_message);
        ConversationActivity conversations = Tries.open(ConversationActivity.class);
        // The first row has peer 2, which is the row tapped next to reach the notices.
        assertEquals(2L, Im.rows(conversations).get(0).getPeer());
        Im.row(conversations, R.id.recyclerView, 0, R.id.smContentView).performClick();
        MeNotifyActivity notices = Tries.open(MeNotifyActivity.class);

        // No red bags yet
        Tries.waitUntil(() -> notices.findViewById(R.id.me_notify_empty).getVisibility() == View.VISIBLE);
        Tries.click(notices, R.id.me_notify_zan);
        // Each tab reloads the list, so waiting for exactly one item shows that the like tab holds
        // only A's like.
        Tries.waitUntil(() -> list(notices).getAdapter().getItemCount() == 1);
        assertEquals("甲", text(list(notices), 0, R.id.me_notify_name));
        assertEquals("赞了你的动态", text(list(notices), 0, R.id.me_notify_msg));
        // The comment tab replaces the list with the single comment from A.
        Tries.click(notices, R.id.me_notify_talk);
        Tries.waitUntil(() -> list(notices).getAdapter().getItemCount() == 1);
        assertEquals("拍得好", text(list(notices), 0, R.id.me_notify_msg));

        // Tapping the comment starts PhotoDetailActivity, and the post id travels in the "TAG"
        // extra.
        list(notices).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Tries.nextStarted();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(dynId, detail.getStringExtra("TAG"));
    }
}
