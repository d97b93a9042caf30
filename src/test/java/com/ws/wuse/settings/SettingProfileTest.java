package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J40: the profile in Settings (avatar through HeadDialog and CropActivity, area picker, signature) is saved and read back. */
@RunWith(AppTestRunner.class)
public class SettingProfileTest {

    @Test
    public void avatarAreaAndSignatureAreSavedAndReadBack() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "资料甲");
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.waitUntil(() -> Tries.text(set, R.id.me_head_sign).equals("签名"));
        String oldHead = UserInfoCache.getInstance().getUserInfo().getUserHeadUrl();

        // avatar: head dialog -> album -> crop -> uploaded and saved at once
        Steps.installGallery();
        Tries.click(set, R.id.me_head);
        Steps.pickAndCrop(set, Tries.image("avatar"));
        Tries.waitUntil(() -> !oldHead.equals(UserInfoCache.getInstance().getUserInfo().getUserHeadUrl()));

        // area: the picker starts at 直辖市/北京市; tap the row two below the centre of the city wheel
        Tries.click(set, R.id.me_head_area);
        Tries.waitUntil(() -> Steps.dialog().isShowing() && wheels(Steps.dialog().getWindow().getDecorView()) == 2);
        WheelView city = (WheelView) find(Steps.dialog().getWindow().getDecorView(), WheelView.class, 1);
        tap(city, city.getWidth() / 2f, city.getHeight() / 2f + 2 * city.getHeight() / 5f);
        Steps.clickText(Steps.dialog().getWindow().getDecorView(), "确定");
        assertEquals("上海市", Tries.text(set, R.id.me_head_area));

        Tries.type(set, R.id.me_head_sign, "新的签名");
        Tries.click(set, R.id.setting_cancel);
        assertEquals("信息已修改，是否保存？", Steps.textIn(Steps.dialog(), R.id.dialog_hint));
        Steps.clickIn(Steps.dialog(), R.id.dialog_btn_right);
        Tries.waitUntil(() -> "用户信息保存成功".equals(Tries.toast()));
        assertTrue(set.isFinishing());

        SettingActivity again = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.waitUntil(() -> Tries.text(again, R.id.me_head_sign).equals("新的签名"));
        assertEquals("上海市", Tries.text(again, R.id.me_head_area));
        assertEquals("资料甲", Tries.text(again, R.id.me_head_name));
        assertNotEquals(oldHead, UserInfoCache.getInstance().getUserInfo().getUserHeadUrl());
    }

    static int wheels(View v) {
        int n = v instanceof WheelView ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += wheels(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    static View find(View v, Class<?> type, int index) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(v, type, all);
        return all.get(index);
    }

    private static void collect(View v, Class<?> type, java.util.List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
