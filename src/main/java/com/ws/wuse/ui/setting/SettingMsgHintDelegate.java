package com.ws.wuse.ui.setting;

import android.support.v7.widget.Toolbar;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

/**
 * Supplies only the layout. No widgets are looked up, the options menu id is 0 and no toolbar is
 * given.
 */
public class SettingMsgHintDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_msg_hint;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
