package com.ws.wuse.ui.setting;

import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseStringRequestListener;

/**
 * Feedback request listener. Success shows a fixed string and errors show the server message. Both
 * go through showHint, so both close the page.
 */
class SettingContactOurActivity$1 extends BaseStringRequestListener {
    final SettingContactOurActivity activity;

    SettingContactOurActivity$1(SettingContactOurActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        SettingContactOurActivity.showHint(this.activity, R.string.dialog_contact_our_success);
    }

    public void onStart() {
    }

    public void onError(int errorNo, String strMsg) {
        L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
        SettingContactOurActivity.showHint(this.activity, strMsg);
    }
}
