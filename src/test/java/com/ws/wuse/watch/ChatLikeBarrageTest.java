/*
 * Checks chat, likes and the paid barrage in a watched room. A sent line appears in the chat list
 * and clears the input, and a host line sent over IM shows up too. A tap on the room root adds one
 * heart view. With the barrage box checked, a send with no balance is refused with a toast. After
 * a recharge from the gift panel, the same text goes out both as a chat line and as a flying view.
 */
package com.ws.wuse.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** J17: chat lines, likes (hearts) and the paid barrage in a room. */
@RunWith(AppTestRunner.class)
public class ChatLikeBarrageTest {

    @Test
    public void chatLikeAndPaidBarrage() {
        Room.freshStart();
        final Room room = Room.open("主播二", "聊天").watch("观众二");
        final EditText input = room.v.findViewById(R.id.et_message);
        input.setText("大家好");
        Room.click(room.v, R.id.iv_send);
        Tries.waitUntil(() -> Room.chat(room.v).contains("观众二 大家好"));
        assertEquals("", input.getText().toString());
        // A message of type 5 from the host shows in the chat as "nick text", like a viewer's
        // line.
        room.say(5, "欢迎");
        Tries.waitUntil(() -> Room.chat(room.v).contains("主播二 欢迎"));

        // A tap on the room is a like: a heart rises.
        final List<View> hearts = Room.added((ViewGroup) room.v.findViewById(R.id.layout_heart));
        View root = room.v.findViewById(R.id.rl_rootview);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap on the room root.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 102, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 102, 0));
        Tries.waitUntil(() -> hearts.size() == 1);

        // The barrage costs red dots: with none, it is refused; once bought, it flies.
        ((CheckBox) room.v.findViewById(R.id.cb)).setChecked(true);
        assertEquals("1 红包/条", input.getHint().toString());
        input.setText("弹幕来了");
        Room.click(room.v, R.id.iv_send);
        Tries.waitUntil(() -> "红包余额不足".equals(Tries.toast()));
        // The refused barrage leaves no chat line, and it leaves its text in the input, which the
        // send below reuses.
        assertFalse(Room.chat(room.v).contains("观众二 弹幕来了"));
        Room.click(Room.gifts(room.pull).getView(), R.id.btn_recharge);
        Tries.recharge(Tries.open(RechargeActivity.class), 0);
        // Registered before the paid send, so the first added view is the flying barrage.
        List<View> flying = Room.added((ViewGroup) room.v.findViewById(R.id.layout_like));
        Room.click(room.v, R.id.iv_send);
        Tries.waitUntil(() -> Room.chat(room.v).contains("观众二 弹幕来了"));
        // The flying view reads "nick: text", while the chat line has no colon.
        assertEquals("观众二: 弹幕来了", ((TextView) flying.get(0)).getText().toString());
    }
}
