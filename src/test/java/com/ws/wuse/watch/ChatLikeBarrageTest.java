package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePullFragment;
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J17: chat lines, likes (hearts) and the paid barrage in a room. */
@RunWith(AppTestRunner.class)
public class ChatLikeBarrageTest {

    @Test
    public void chatLikeAndPaidBarrage() {
        com.ws.base.utils.L.isLogEnable = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        Tries.grantPermissions();
        Room room = Room.open("主播二", "聊天");
        LiveActivity live = room.enterFrom(Room.viewer("观众二"));
        LivePullFragment pull = Room.pull(live);
        final View v = pull.getView();
        final EditText input = v.findViewById(R.id.et_message);

        input.setText("大家好");
        Room.click(v, R.id.iv_send);
        Tries.waitUntil(() -> Room.chat(v).contains("观众二 大家好"));
        assertEquals("", input.getText().toString());
        room.say(5, "欢迎");
        Tries.waitUntil(() -> Room.chat(v).contains("主播二 欢迎"));

        // A tap on the room is a like: a heart rises.
        final int[] hearts = new int[1];
        ((ViewGroup) v.findViewById(R.id.layout_heart)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                hearts[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        View root = v.findViewById(R.id.rl_rootview);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 102, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 102, 0));
        Tries.waitUntil(() -> hearts[0] == 1);

        // The barrage costs red dots: with none, it is refused.
        ((CheckBox) v.findViewById(R.id.cb)).setChecked(true);
        assertEquals("1 红包/条", input.getHint().toString());
        input.setText("弹幕来了");
        Room.click(v, R.id.iv_send);
        Tries.waitUntil(() -> "红包余额不足".equals(Tries.toast()));
        assertFalse(Room.chat(v).contains("观众二 弹幕来了"));

        Room.click(Room.gifts(pull).getView(), R.id.btn_recharge);
        Room.recharge(Tries.open(RechargeActivity.class), 0);
        final ViewGroup flying = v.findViewById(R.id.layout_like);
        final String[] barrage = new String[1];
        flying.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                barrage[0] = ((TextView) child).getText().toString();
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        Room.click(v, R.id.iv_send);
        Tries.waitUntil(() -> Room.chat(v).contains("观众二 弹幕来了"));
        assertEquals("观众二: 弹幕来了", barrage[0]);
    }
}
