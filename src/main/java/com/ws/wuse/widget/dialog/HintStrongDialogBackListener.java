/*
 * Click listener that dismisses the HintStrongDialog it was built with, whichever view was
 * clicked.
 */
package com.ws.wuse.widget.dialog;

import android.view.View;

class HintStrongDialogBackListener implements View.OnClickListener {

    HintStrongDialog hintStrongDialog;

    HintStrongDialogBackListener(HintStrongDialog hintStrongDialog) {
        this.hintStrongDialog = hintStrongDialog;
    }

    @Override
    public void onClick(View v) {
        hintStrongDialog.dismiss();
    }
}
