/*
 * Has one user post a photo priced at 10 and a second user try to see it through
 * PhotoDetailActivity and RedBagLookActivity. Paying with no balance must give 支付失败 and leave the
 * photo_detail_private cover visible. The recharge button then closes the look screen and
 * Tries.recharge buys on RechargeActivity. A second pay attempt must close the look screen with
 * 支付成功. Posts.result is given the detail screen and the finished look screen, after which the
 * cover must be gone.
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.bag.RedBagLookActivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J59: a red-bag post stays blurred until paid on RedBagLookActivity: without red dots "支付失败"
 * and still blurred; after a recharge the billing service paid, "支付成功" unblurs it.
 */
@RunWith(AppTestRunner.class)
public class PayUnlockTest {

    @Test
    public void payToUnlock() {
        Tries.grantPermissions();
        String author = Posts.newUser("红包主");
        Posts.login(author);
        // The 10 given here is the number the look screen must show in red_bag_look_num.
        String red = Posts.post("5", "付费照片", 10, Tries.image("r1"));
        Posts.login(Posts.newUser("想看的人"));

        PhotoDetailActivity detail = Posts.photo(red, "付费照片");
        View blurred = detail.findViewById(R.id.photo_detail_private);
        assertEquals(View.VISIBLE, blurred.getVisibility());
        Tries.click(detail, R.id.photo_detail_private);
        RedBagLookActivity look = Tries.open(RedBagLookActivity.class);
        assertEquals("10", Tries.text(look, R.id.red_bag_look_num));
        Tries.click(look, R.id.red_bag_look_send);
        Tries.waitUntil(() -> "支付失败".equals(Tries.toast()));
        assertEquals(View.VISIBLE, blurred.getVisibility());

        Tries.click(look, R.id.red_bag_look_recharge);
        assertTrue(look.isFinishing());
        Tries.recharge(Tries.open(RechargeActivity.class), 0);

        Tries.click(detail, R.id.photo_detail_private);
        look = Tries.open(RedBagLookActivity.class);
        Tries.click(look, R.id.red_bag_look_send);
        RedBagLookActivity paid = look;
        Tries.waitUntil(paid::isFinishing);
        assertEquals("支付成功", Tries.toast());
        Posts.result(detail, paid.getIntent(), paid);
        assertEquals(View.GONE, blurred.getVisibility());
    }
}
