package com.ws.wuse.ui.mine;

import com.ws.wuse.events.UpdateUserNickNameEvent;
import com.ws.wuse.http.BaseRequestListener;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Sends no message on error, so the screen stays open and the user can retry.
 */
class ReplaceNameRequestListener extends BaseRequestListener<String> {
    ReplaceNameBalanceListener balanceListener;
    ReplaceNameRequestListener(ReplaceNameBalanceListener listener) {
        this.balanceListener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        // The rename was accepted: the screens showing the nickname are told, and the screen
        // closes through the activity held by the balance listener.
        HermesEventBus.getDefault().post(new UpdateUserNickNameEvent(balanceListener.activity.getReplaceNameDelegate().getTvReplaceName().getText().toString().trim()));
        balanceListener.activity.finish();
    }

    @Override
    public void onError(int errorNo, String strMsg) {
    }
}
