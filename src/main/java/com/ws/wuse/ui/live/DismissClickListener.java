/*
 * Handles the negative alert button and only dismisses the dialog. onClick never reads the stored
 * create-live listener.
 */
package com.ws.wuse.ui.live;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final CreateLiveClickListener listener;

    DismissClickListener(CreateLiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
