package com.ws.wuse.main;

import static com.ws.wuse.main.MainTries.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ws.base.hawk.Hawk;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.ui.chat.ConversationActivity;
import com.ws.wuse.ui.find.FindActivity;
import com.ws.wuse.ui.live.FirstOpenLiveActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mine.MeActivity;
import com.ws.wuse.ui.mine.MeSearchActivity;
import com.ws.wuse.widget.GooeyMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J10: the main screen. */
@RunWith(AppTestRunner.class)
public class MainShellTest {

    /** Tabs, the startup loads, the buttons, the gooey menu, a published video and double back to exit. */
    @Test
    public void mainScreenRunsItsParts() {
        MainActivity main = enterMain("主屏用户");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0);
        assertEquals("关注", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("热门", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("附近", ((TextView) tabs.getChildAt(2)).getText().toString());
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // What it fetched on start: the gift catalogue and the sensitive words.
        Tries.waitUntil(() -> Hawk.get("giftInfo") != null && DBManager.getInstance().hasSensitiveWord("这里有赌博"));
        assertFalse(DBManager.getInstance().hasSensitiveWord("你好"));

        Tries.click(main, R.id.btn_find);
        started(FindActivity.class);
        Tries.click(main, R.id.btn_mime);
        started(MeActivity.class);
        Tries.click(main, R.id.main_search);
        started(MeSearchActivity.class);
        Tries.click(main, R.id.main_send_message);
        started(ConversationActivity.class);

        // The gooey menu: "+" opens it over the hidden tabs; a class-1 user may not post music or
        // video, and the first go-live shows the first-open screen.
        GooeyMenu menu = main.findViewById(R.id.gooeyMenu);
        tap(menu, 0);
        assertEquals(View.GONE, main.findViewById(R.id.rl_tabs).getVisibility());
        tap(menu, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_tabs).getVisibility());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("5级及5级以上用户才能使用本功能\n快去升级吧~", ((TextView) hint.findViewById(R.id.dialog_hint)).getText().toString());
        hint.findViewById(R.id.dialog_btn_right).performClick();
        assertFalse(hint.isShowing());
        sleep(600);
        tap(menu, 0);
        tap(menu, 2);
        started(FirstOpenLiveActivity.class);

        // After publishing a video the app comes back to the nearby tab.
        new android.app.Instrumentation().callActivityOnNewIntent(main,
                new Intent(Tries.app(), MainActivity.class).putExtra("isPulishVideo", true));
        assertEquals(2, pager.getCurrentItem());

        // Back once warns; a second back within 2 s exits, one after longer only warns again
        // (the app times it by the wall clock).
        back(main);
        assertEquals("再按一次退出程序", Tries.toast());
        sleep(2100);
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Taps the menu's "+" (0) or item n, where the widget draws them with its default sizes. */
    private static void tap(GooeyMenu menu, int item) {
        layout(menu);
        float d = menu.getResources().getDisplayMetrics().density;
        float x = menu.getWidth() / 2f, y = menu.getHeight() - 28 * d;
        if (item > 0) {
            double angle = Math.PI - item * Math.PI / 4;
            x += (float) Math.cos(angle) * 82 * d;
            y -= (float) Math.sin(angle) * 82 * d;
        }
        Tries.tap(menu, x, y);
        Tries.later(300);
    }
}
