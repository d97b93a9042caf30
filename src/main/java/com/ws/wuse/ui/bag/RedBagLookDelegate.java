/*
 * Inflates the payment screen layout and exposes its amount label, found once in initWidget, to
 * RedBagLookActivity; it supplies no toolbar and a menu id of 0.
 */
package com.ws.wuse.ui.bag;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class RedBagLookDelegate extends AppDelegate {

    private TextView redBagLookNum;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_red_bag_look;
    }

    @Override
    public void initWidget() {
        redBagLookNum = get(R.id.red_bag_look_num);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    public TextView getRedBagLookNum() {
        return redBagLookNum;
    }
}
