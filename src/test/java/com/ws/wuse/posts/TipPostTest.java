/*
 * Tips another user's photo post with a red bag: the send screen starts on a default amount and
 * message, "change" animates to an amount from a fixed menu, and sending fails while the tipper
 * has no balance. The recharge entry closes the send screen and leads to RechargeActivity; after
 * recharging, the screen is opened again from the post, and this time the send succeeds and
 * finishes it.
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.bag.RedBagSendActivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.recharge.RechargeActivity;
import com.ws.wuse.widget.animation.Rotate3dAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/**
 * J60: RedBagSendActivity from another user's post: "change" turns the bag (Rotate3dAnimation) to
 * another of the menu; without red dots the send fails, after a recharge it is sent.
 */
@RunWith(AppTestRunner.class)
public class TipPostTest {

    @Test
    public void tipPost() {
        Tries.grantPermissions();
        Posts.login(Posts.newUser("被打赏"));
        String photo = Posts.post("5", "求红包", 0, Tries.image("t1"));
        Posts.login(Posts.newUser("打赏者"));

        PhotoDetailActivity detail = Posts.photo(photo, "求红包");
        Tries.click(detail, R.id.photo_detail_bag);
        RedBagSendActivity send = Tries.open(RedBagSendActivity.class);
        // The default bag is 8 with the message "摸摸头".
        assertEquals("8", Tries.text(send, R.id.red_bag_send_num));
        assertEquals("摸摸头", Tries.text(send, R.id.red_bag_send_text));
        Tries.click(send, R.id.red_bag_send_change);
        View num = send.findViewById(R.id.red_bag_send_num);
        assertTrue(num.getAnimation() instanceof Rotate3dAnimation);
        // Only membership in the ten-value menu is checked; "8" is among them, so the test does
        // not require a different value after the change.
        assertTrue(Arrays.asList("2", "8", "11", "21", "55", "66", "88", "188", "520", "1314").contains(Tries.text(send, R.id.red_bag_send_num)));
        Tries.click(send, R.id.red_bag_send);
        // A new user holds no red dots, so the send request fails and its toast comes after the
        // reply.
        Tries.waitUntil(() -> "红包发送失败".equals(Tries.toast()));

        Tries.click(send, R.id.red_bag_send_recharge);
        assertTrue(send.isFinishing());
        Tries.recharge(Tries.open(RechargeActivity.class), 3);
        Tries.click(detail, R.id.photo_detail_bag);
        // A new send screen is opened from the post because the first one finished at the recharge
        // click.
        RedBagSendActivity again = Tries.open(RedBagSendActivity.class);
        Tries.click(again, R.id.red_bag_send_change);
        Tries.click(again, R.id.red_bag_send);
        Tries.waitUntil(again::isFinishing);
        assertEquals("红包发送成功", Tries.toast());
    }
}
