/*
 * Handles clicks in the channel-limit hint dialog. The right button dismisses the delegate's
 * mHintStrongDialog through the outer listener chain, and any other view is ignored.
 */
package com.ws.wuse.ui.live;

import android.view.View;

import com.ws.wuse.R;

class HintDialogClickListener implements View.OnClickListener {

    final ChannelLimitRequestListener outer;

    HintDialogClickListener(ChannelLimitRequestListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_right:
                outer.listener.delegate.mHintStrongDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
