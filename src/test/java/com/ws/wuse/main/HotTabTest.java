package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LiveRoomListFragment;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J11 hot tab, J69 upgrade check, J62 banner page. */
@RunWith(AppTestRunner.class)
public class HotTabTest {

    @Before
    public void fresh() {
        freshBus();
    }

    private static RecyclerView hotList(MainActivity main) {
        return fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.live_recycler);
    }

    /** J11: a channel another user opened is listed on the hot tab; tapping it opens the room. */
    @Test
    public void hotTabListsOpenChannelsAndOpensOne() {
        String host = user("热门主播");
        final String[] id = new String[1];
        as(host, () -> id[0] = openChannel("热门房间"));

        MainActivity main = enterMain("热门观众");
        View row = waitRow(hotList(main), "热门房间");
        assertTrue(shows(row, "热门主播"));
        assertTrue(shows(row, "上海市"));
        // The list is not empty, so the "go live" header is hidden.
        assertEquals(View.GONE, fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.ll_create_live).getVisibility());

        click(row);
        Intent live = started(LiveActivity.class);
        ChannelModel channel = live.getParcelableExtra("channel");
        assertEquals(id[0], channel.getChannelId());
        assertEquals(1, channel.getState());
    }

    /** J11: a host whose channel is still open finds it reopened on coming back; the header's button goes live. */
    @Test
    public void ownOpenChannelReopensAndHeaderGoesLive() {
        String host = user("回来的主播");
        as(host, () -> openChannel("我的房间"));
        MainActivity main = enter(host);
        ChannelModel own = started(LiveActivity.class).getParcelableExtra("channel");
        assertEquals("我的房间", own.getChannelName());
        assertTrue(own.isHost());

        click(fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.btn_create_live));
        started(CreateLiveActivity.class);
    }

    /** J69: every load of the hot tab (entering, tapping the tab, loading more) asks Bugly for an upgrade. */
    @Test
    public void everyHotLoadChecksForUpgrade() {
        int before = Beta.checkCount;
        MainActivity main = enterMain("升级用户");
        Tries.waitUntil(() -> Beta.checkCount == before + 1);
        tapTab(main, 1);
        Tries.waitUntil(() -> Beta.checkCount == before + 2);
        // The other tabs do not check.
        tapTab(main, 0);
        tapTab(main, 2);
        Tries.later(500);
        assertEquals(before + 2, Beta.checkCount);
    }

    /** J62: a banner opens WebActivity on its page, with the user's id, device and token in the query. */
    @Test
    public void bannerOpensItsPageWithTheUsersQuery() {
        MainActivity main = enterMain("看横幅");
        ViewGroup banner = fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.live_banner);
        final ViewPager pager = (ViewPager) find(banner, ViewPager.class);
        Tries.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1 && pager.getChildCount() > 0);
        layout(banner);
        click(currentPage(pager));
        Intent web = started(WebActivity.class);
        String tag = web.getStringExtra("TAG");
        assertTrue(tag, tag.startsWith("新人指南@@@http://") && tag.endsWith("/h5/guide.html"));

        WebActivity page = Tries.show(WebActivity.class, web);
        assertEquals("新人指南", Tries.text(page, R.id.web_title));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_root)).getLastLoadedUrl();
        com.ws.wuse.cache.UserInfoCache me = com.ws.wuse.cache.UserInfoCache.getInstance();
        assertTrue(url, url.startsWith(tag.split("@@@")[1] + "?userId=" + me.getStrUserId() + "&imei="));
        assertTrue(url, url.endsWith("&userToken=" + me.getUserToken() + "&ver=3.0"));
        Tries.click(page, R.id.web_cancel);
        assertTrue(page.isFinishing());

        // A link without its name part cannot be opened.
        Tries.show(WebActivity.class, new Intent(Tries.app(), WebActivity.class).putExtra("TAG", "http://x"));
        assertEquals("暂时无法访问网络...", Tries.toast());
    }

    static void tapTab(MainActivity main, int position) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0);
        click(strip.getChildAt(position));
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page the pager shows: the child at its scroll position. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }
}
