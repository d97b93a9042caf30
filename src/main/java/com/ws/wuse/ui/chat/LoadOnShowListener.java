/*
 * Reloads a ConverstaionDialog's conversation list each time the dialog is shown, reaching the
 * panel through its package-private field.
 */
package com.ws.wuse.ui.chat;

import android.content.DialogInterface;

class LoadOnShowListener implements DialogInterface.OnShowListener{
    final ConverstaionDialog dialog;

    LoadOnShowListener(ConverstaionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.mConverstaionPanel.loadData();
    }
}
