package com.ws.wuse.ui.live;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog.
 */
class LivePullFragment$7 implements DialogInterface.OnClickListener {
    final LivePullFragment fragment;

    LivePullFragment$7(LivePullFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
