package com.ws.wuse.ui.live;

import android.content.DialogInterface;

import com.ws.wuse.utils.PermissionUtils;

class LivePullFragment$9 implements DialogInterface.OnClickListener {
    final LivePullFragment fragment;

    LivePullFragment$9(LivePullFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Goes to the app's detail settings through PermissionUtils, then closes the dialog.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionUtils.getAppDetailSettingIntent(fragment.getContext());
        dialogInterface.dismiss();
    }
}
