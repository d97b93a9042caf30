/*
 * Runs the hot tab's banner under Robolectric. Each test logs a new user into MainActivity through
 * enterMain, taps the banner page on show, and checks which screen the app starts and with what
 * extras. The banners come from BackendServer.setBanners. The local banner picture folder is
 * deleted before each test, and null is passed to setBanners after each one, so that a list one
 * test set is not left for the next. A test that never calls setBanners gets whatever the server
 * serves.
 */
package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import backend.BackendServer;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.app.Constant;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LiveBannerActivity;
import com.ws.wuse.ui.live.LiveRoomListFragment;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

/** The hot tab's banner (J11) and the page it opens (J62). */
@RunWith(AppTestRunner.class)
public class BannerTest {

    /**
     * Runs before each test, so every enterMain starts with no banner files kept on disk.
     */
    @Before
    public void fresh() {
        // A new install: no banner pictures kept from earlier runs.
        delete(new File(Constant.BANNER_DIR));
    }

    @After
    public void serverBanners() {
        BackendServer.setBanners(null);
    }

    /** J62: a banner opens WebActivity on its page, with the user's id, device and token in the query. */
    @Test
    public void bannerOpensItsPageWithTheUsersQuery() {
        MainActivity main = enterMain("看横幅");
        tapBanner(main);
        Intent web = started(WebActivity.class);
        String tag = web.getStringExtra("TAG");
        // TAG holds "name@@@url". Only the scheme and the path end are fixed here, because the
        // server's host and port vary from run to run.
        assertTrue(tag, tag.startsWith("新人指南@@@http://") && tag.endsWith("/h5/guide.html"));

        WebActivity page = Tries.show(WebActivity.class, web);
        assertEquals("新人指南", Tries.text(page, R.id.web_title));
        String url = shadowOf((WebView) page.findViewById(R.id.web_root)).getLastLoadedUrl();
        UserInfoCache me = UserInfoCache.getInstance();
        // The page loads the part of TAG after "@@@" with a query added. The imei value depends on
        // the device, so only the prefix up to "&imei=" and the suffix are checked.
        assertTrue(url, url.startsWith(tag.split("@@@")[1] + "?userId=" + me.getStrUserId() + "&imei="));
        assertTrue(url, url.endsWith("&userToken=" + me.getUserToken() + "&ver=3.0"));
        Tries.click(page, R.id.web_cancel);
        assertTrue(page.isFinishing());

        // A link without its name part cannot be opened.
        Tries.show(WebActivity.class, new Intent(Tries.app(), WebActivity.class).putExtra("TAG", "http://x"));
        // A TAG with no "@@@" has no name part, and the screen shows this toast instead of loading
        // anything.
        assertEquals("暂时无法访问网络...", Tries.toast());
    }

    /** J11: a banner naming a user opens that user's live room, or their page when they are not live. */
    @Test
    public void userBannerOpensTheirRoomOrPage() {
        String host = user("横幅主播");
        final int[] id = new int[1];
        final String[] room = new String[1];
        // The one-element arrays carry the host's id and room out of the lambda. as runs the body
        // under the host's login and then restores the app's own login.
        as(host, () -> { id[0] = userId(); room[0] = openChannel("横幅房间"); });
        String picture = BackendServer.start().baseUrl() + "res/banner_1.png?userId=" + id[0];
        // The only link to the host is the userId in the picture URL, since bannerUrl is empty.
        BackendServer.setBanners("[{\"bannerName\":\"主播推荐\",\"bannerBgpic\":\"" + picture + "\",\"bannerUrl\":\"\"}]");

        MainActivity main = enterMain("点主播横幅");
        tapBanner(main);
        ChannelModel channel = started(LiveActivity.class).getParcelableExtra("channel");
        assertEquals(room[0], channel.getChannelId());
        assertEquals("横幅主播", channel.getUserNickName());

        // The same banner, tapped again once the room is closed, must fall back to the host's page
        // (GuestActivity with the id as TAG).
        as(host, () -> closeChannel(room[0]));
        tapBanner(main);
        assertEquals(String.valueOf(id[0]), started(GuestActivity.class).getStringExtra("TAG"));
    }

    /** J11: with no banners from the server and none kept, the bundled ones open LiveBannerActivity. */
    @Test
    public void withoutBannersTheBundledOnesShow() {
        // An empty list from the server plus the folder deleted in fresh leaves only the bundled
        // banners. The first of them is position 0.
        BackendServer.setBanners("[]");
        MainActivity main = enterMain("无横幅");
        tapBanner(main);
        Intent intent = started(LiveBannerActivity.class);
        assertEquals(0, intent.getIntExtra("position", -1));
        LiveBannerActivity page = Tries.show(LiveBannerActivity.class, intent);
        ImageView picture = page.findViewById(R.id.container);
        assertEquals(R.drawable.bg_live_banner1, shadowOf(picture.getDrawable()).getCreatedFromResId());
        Tries.click(page, R.id.title_back);
        assertTrue(page.isFinishing());
    }

    /** Taps the banner picture on show once the banner has loaded. */
    private static void tapBanner(MainActivity main) {
        ViewGroup banner = fragment(main, LiveRoomListFragment.class).getView().findViewById(R.id.live_banner);
        final ViewPager pager = (ViewPager) Tries.find(banner, ViewPager.class::isInstance);
        Tries.waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        layout(banner);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on show is the child whose left edge equals the pager's scroll offset. For
            // example, a scrollX of 0 picks the child laid out at left 0.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no banner on show");
    }

    /**
     * Deletes the children first, because File.delete fails on a non-empty folder. listFiles
     * returns null for a missing path or a plain file, and that stops the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
