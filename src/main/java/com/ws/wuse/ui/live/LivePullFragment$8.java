package com.ws.wuse.ui.live;

import android.content.DialogInterface;

import com.ws.base.utils.L;
import com.ws.wuse.db.DBManager;

class LivePullFragment$8 implements DialogInterface.OnDismissListener {
    final LivePullFragment fragment;

    LivePullFragment$8(LivePullFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The unread count is read again from the database, so messages read in the conversation clear
     * from the badge.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        L.e("btn_send_message onDismiss");
        fragment.mSendMessage.setBadgeCount(DBManager.getInstance().queryAllUnreadMessageNum());
    }
}
