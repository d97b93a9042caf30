/*
 * A viewer recharges and sends the default bag to an author's photo post; the author then taps the
 * same post's bag entry, which for the author opens RedBagDynActivity instead of the send screen.
 * The test checks the total and the single row naming the tipper and the amount.
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.bag.RedBagDynActivity;
import com.ws.wuse.ui.bag.RedBagSendActivity;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J61: the author's "red bag" on a post opens RedBagDynActivity: who tipped how much, and the sum. */
@RunWith(AppTestRunner.class)
public class TipsOnMyPostTest {

    @Test
    public void tipsOnMyPost() {
        Tries.grantPermissions();
        String author = Posts.newUser("收红包");
        Posts.login(author);
        String photo = Posts.post("5", "看红包", 0, Tries.image("d1"));
        Posts.login(Posts.newUser("送红包"));
        PhotoDetailActivity detail = Posts.photo(photo, "看红包");
        Tries.click(detail, R.id.photo_detail_bag);
        // This first send screen is used only for its recharge entry; no bag is sent from it.
        Tries.click(Tries.open(RedBagSendActivity.class), R.id.red_bag_send_recharge);
        Tries.recharge(Tries.open(RechargeActivity.class), 0);
        Tries.click(detail, R.id.photo_detail_bag);
        RedBagSendActivity send = Tries.open(RedBagSendActivity.class);
        // Sent without "change", so the amount is the default 8.
        Tries.click(send, R.id.red_bag_send);
        Tries.waitUntil(send::isFinishing);

        Posts.login(author);
        Tries.click(Posts.photo(photo, "看红包"), R.id.photo_detail_bag);
        RedBagDynActivity tips = Tries.open(RedBagDynActivity.class);
        // The sum is "8": a single tip of 8.
        Posts.waitText(tips, R.id.red_bag_dyn_number, "8");
        RecyclerView list = tips.findViewById(R.id.red_bag_dyn_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView children exist only after layout, so the list is laid out before row 0 is
        // read.
        Posts.layout(list);
        assertEquals("送红包", ((TextView) list.getChildAt(0).findViewById(R.id.me_live_money_name)).getText().toString());
        assertEquals("贡献8红包", ((TextView) list.getChildAt(0).findViewById(R.id.me_live_money_msg)).getText().toString());
    }
}
