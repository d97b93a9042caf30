/*
 * Inflates the send screen and exposes its amount and text labels, each found once in initWidget,
 * to RedBagSendActivity. The activity sets both when the screen opens and again on every change
 * press. It supplies no toolbar and a menu id of 0.
 */
package com.ws.wuse.ui.bag;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class RedBagSendDelegate extends AppDelegate {

    private TextView redBagSendNum;
    private TextView redBagSendText;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_red_bag_send;
    }

    @Override
    public void initWidget() {
        redBagSendText = get(R.id.red_bag_send_text);
        redBagSendNum = get(R.id.red_bag_send_num);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    public TextView getRedBagSendNum() {
        return redBagSendNum;
    }

    public TextView getRedBagSendText() {
        return redBagSendText;
    }
}
