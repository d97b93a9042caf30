/*
 * A broadcast receiver whose onReceive does nothing, so every delivered intent is ignored.
 */
package com.ws.wuse.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
