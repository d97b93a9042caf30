package com.ws.wuse.ui.mine;

import com.ws.wuse.http.BaseRequestListener;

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
        // The rename was accepted, so close the screen through the activity held by the balance
        // listener.
        balanceListener.activity.finish();
    }

    @Override
    public void onError(int errorNo, String strMsg) {
    }
}
