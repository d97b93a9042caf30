package com.ws.wuse.ui.setting;

import android.view.View;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.slideswitch.SlideSwitch;

/**
 * Only the cancel button is wired up. The switch callbacks open and close are empty, so toggling
 * the switch changes nothing in this class.
 */
public class SettingMsgHintActivity extends BaseFrameAvtivity<SettingMsgHintDelegate> implements View.OnClickListener, SlideSwitch.SlideListener {
    @Override
    protected Class<SettingMsgHintDelegate> getDelegateClass() {
        return SettingMsgHintDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.setting_msg_hint_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_msg_hint_cancel:
                finish();
                break;
        }
    }

    @Override
    public void open() {

    }

    @Override
    public void close() {

    }
}
