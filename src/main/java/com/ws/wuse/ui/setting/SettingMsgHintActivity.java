package com.ws.wuse.ui.setting;

import android.view.View;

import com.ws.base.hawk.Hawk;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.slideswitch.SlideSwitch;

/**
 * New-message alerts: the switch keeps the choice with Hawk (on until the user turns it off); the
 * new-message notifications are shown only while it is on.
 */
public class SettingMsgHintActivity extends BaseFrameAvtivity<SettingMsgHintDelegate> implements View.OnClickListener, SlideSwitch.SlideListener {
    @Override
    protected Class<SettingMsgHintDelegate> getDelegateClass() {
        return SettingMsgHintDelegate.class;
    }

    @Override
    protected void initViews() {
        viewDelegate.getMsgHintSwitch().setOpen(Hawk.get(Constant.MSG_HINT, true));
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.setting_msg_hint_cancel);
        viewDelegate.getMsgHintSwitch().setSlideListener(this);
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
        Hawk.put(Constant.MSG_HINT, true);
    }

    @Override
    public void close() {
        Hawk.put(Constant.MSG_HINT, false);
    }
}
