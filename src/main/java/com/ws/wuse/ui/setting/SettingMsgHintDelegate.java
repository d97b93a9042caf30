package com.ws.wuse.ui.setting;

import android.support.v7.widget.Toolbar;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.slideswitch.SlideSwitch;

/**
 * Supplies the layout and its alert switch. The options menu id is 0 and no toolbar is given.
 */
public class SettingMsgHintDelegate extends AppDelegate {

    private SlideSwitch msgHintSwitch;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_msg_hint;
    }

    @Override
    public void initWidget() {
        msgHintSwitch = get(R.id.setting_msg_hint_switch);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public SlideSwitch getMsgHintSwitch() {
        return msgHintSwitch;
    }
}
