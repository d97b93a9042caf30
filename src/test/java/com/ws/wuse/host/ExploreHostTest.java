package com.ws.wuse.host;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.FirstOpenLiveActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ExploreHostTest {

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            v.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (clickText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void explore() {
        com.ws.base.utils.L.isLogEnable = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        Tries.grantPermissions();
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "主播甲");
        Tries.show(SplashActivity.class, Tries.login(mobile, "abc123"));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(1000);
        View gooey = main.findViewById(R.id.gooeyMenu);
        System.out.println("gooey " + gooey.getWidth() + "x" + gooey.getHeight());
        float d = main.getResources().getDisplayMetrics().density;
        float fy = gooey.getHeight() - 28 * d;
        tap(gooey, gooey.getWidth() / 2f, fy);
        Tries.later(500);
        tap(gooey, gooey.getWidth() / 2f, fy - (28 + 30 + 24) * d);
        Tries.later(100);
        FirstOpenLiveActivity first = Tries.open(FirstOpenLiveActivity.class);
        Tries.click(first, R.id.agree_btn);
        CreateLiveActivity create = Tries.open(CreateLiveActivity.class);
        Tries.later(500);
        System.out.println("location: " + Tries.text(create, R.id.tv_live_location));
        Tries.type(create, R.id.et_live_title, "我的直播");
        Tries.later(600);
        Tries.click(create, R.id.btn_create);
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        com.ws.base.widget.dialog.NormalDialog nd = (com.ws.base.widget.dialog.NormalDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(nd.getWindow().getDecorView(), "继续");
        LiveActivity live = Tries.open(LiveActivity.class);
        Tries.later(2000);
        System.out.println("fragments " + live.getSupportFragmentManager().getFragments());
    }
}
