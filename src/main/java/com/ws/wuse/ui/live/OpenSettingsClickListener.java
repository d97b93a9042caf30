/*
 * Handles the positive alert button for a missing permission. It passes the delegate's context to
 * PermissionUtils to open the app detail settings, then dismisses the alert.
 */
package com.ws.wuse.ui.live;

import android.content.DialogInterface;

import com.ws.wuse.utils.PermissionUtils;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final CreateLiveClickListener listener;

    OpenSettingsClickListener(CreateLiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionUtils.getAppDetailSettingIntent(this.listener.delegate.getContext());
        dialogInterface.dismiss();
    }
}
