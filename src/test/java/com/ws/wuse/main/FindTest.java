package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.detail.VideoDetailActivity;
import com.ws.wuse.ui.find.FindActivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.mian.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** J14: the find screen. */
@RunWith(AppTestRunner.class)
public class FindTest {

    /** Recommended users head the screen, the newest videos fill the grid; each opens its page. */
    @Test
    public void findShowsRecommendedUsersAndVideos() {
        String author = user("发现作者");
        final int[] id = new int[1];
        final String[] dyn = new String[1];
        as(author, () -> { id[0] = userId(); dyn[0] = postVideo(); });
        // Fans put the author among the first recommendations.
        for (int i = 0; i < 3; i++) {
            as(user("发现粉丝" + i), () -> follow(id[0] + ""));
        }

        MainActivity main = enterMain("发现者");
        Tries.click(main, R.id.btn_find);
        ActivityController<FindActivity> screen = Robolectric.buildActivity(FindActivity.class, Tries.nextStarted()).setup();
        FindActivity find = screen.get();
        RecyclerView grid = find.findViewById(R.id.find_recycler);
        Tries.waitUntil(() -> grid.getAdapter().getItemCount() > 1);

        // The header pages through the recommended users, eight a page; the author is on one.
        layout(grid);
        View cell = recommended(find);
        assertNotNull("author not recommended", cell);
        click(cell.findViewById(R.id.find_top_sub_head));
        assertEquals(String.valueOf(id[0]), started(GuestActivity.class).getStringExtra("TAG"));

        // The newest video comes first, marked as paid; it opens its detail page.
        grid.scrollToPosition(1);
        layout(grid);
        View video = grid.findViewHolderForAdapterPosition(1).itemView;
        ImageView mark = video.findViewById(R.id.base_video_private);
        assertEquals(R.drawable.icon_private, shadowOf(mark.getDrawable()).getCreatedFromResId());
        click(video);
        assertEquals(dyn[0], started(VideoDetailActivity.class).getStringExtra("TAG"));

        // The screen made again (a turn of the phone) still shows the recommended users.
        screen.recreate();
        FindActivity again = screen.get();
        RecyclerView grid2 = again.findViewById(R.id.find_recycler);
        Tries.waitUntil(() -> grid2.getAdapter().getItemCount() > 1);
        layout(grid2);
        assertNotNull("author not recommended after recreation", recommended(again));
    }

    /** The author's cell among the recommended users' pages, or null. */
    private static View recommended(FindActivity find) {
        final ViewPager pages = find.findViewById(R.id.find_viewpager);
        Tries.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        View cell = null;
        for (int p = 0; cell == null && p < pages.getAdapter().getCount(); p++) {
            pages.setCurrentItem(p);
            Tries.later(100);
            for (int i = 0; cell == null && i < pages.getChildCount(); i++) {
                cell = row((RecyclerView) pages.getChildAt(i).findViewById(R.id.rv_find_recommend), "发现作者");
            }
        }
        return cell;
    }

    /** The author posts a paid video (red bag 10) through the app's call; returns its id. */
    private static String postVideo() {
        final String[] dyn = new String[1];
        HttpApi.getInstance().addDynamic("6", "发现的视频", "1", "10",
                Arrays.asList(Tries.image("video").getPath(), Tries.image("frame").getPath()), new Reply<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dyn[0] = JSON.parseObject(result).getJSONObject("content").getJSONObject("dynInfo").getString("id");
                    }
                });
        Tries.waitUntil(() -> dyn[0] != null);
        return dyn[0];
    }
}
