/*
 * Registers a target user and records the target's id, then signs in as a second user and opens
 * search from the main screen's search button. It searches with the first part of the target's
 * nickname and checks the matching row's signature and its follow icon before and after a tap.
 * Tapping the row must start GuestActivity with the target's id, as text, in the TAG extra.
 */
package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mine.MeSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J15: searching users by nickname. */
@RunWith(AppTestRunner.class)
public class SearchUserTest {

    /** The search finds a user by part of the nickname; the row follows them and opens their page. */
    @Test
    public void searchFindsUserToFollowAndVisit() {
        String target = user("寻人甲号");
        // The id is captured through a one-element array so the lambda can hand it back for the
        // final check.
        final int[] id = new int[1];
        as(target, () -> id[0] = userId());

        MainActivity main = enterMain("寻人者");
        Tries.click(main, R.id.main_search);
        MeSearchActivity search = Tries.open(MeSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.me_search_recycler);

        Tries.type(search, R.id.me_search_input, "寻人甲");
        Tries.click(search, R.id.me_search_send);
        View row = waitRow(list, "寻人甲号");
        assertTrue(shows(row, "签名"));
        ImageView follow = row.findViewById(R.id.me_search_icon);
        // The two drawables are compared by the resource id Robolectric's shadow records for each
        // one.
        assertEquals(R.drawable.icon_follow_yes, shadowOf(follow.getDrawable()).getCreatedFromResId());
        click(follow);
        // The follow counts as done once the search input reads empty. The row is then looked up
        // again by nickname instead of reusing the earlier view, so the icon check reads what the
        // list shows now.
        Tries.waitUntil(() -> Tries.text(search, R.id.me_search_input).isEmpty());
        ImageView followed = row(list, "寻人甲号").findViewById(R.id.me_search_icon);
        assertEquals(R.drawable.icon_follow_no, shadowOf(followed.getDrawable()).getCreatedFromResId());

        click(row(list, "寻人甲号"));
        assertEquals(String.valueOf(id[0]), started(GuestActivity.class).getStringExtra("TAG"));
    }
}
