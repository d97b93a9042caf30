package com.ws.wuse.ui.live;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog.
 */
class LivePullFragment$10 implements DialogInterface.OnClickListener {
    LivePullFragment$10(LivePullFragment fragment) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
