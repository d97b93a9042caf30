// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.PushMessageReceiver): the app's receiver of push results, declared
// in the manifest for action com.xiaomi.mipush.RECEIVE_MESSAGE. It hands a command result (MiPushClient.registerPush)
// to onReceiveRegisterResult; no message is ever pushed.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(MiPushClient.EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage
                && MiPushClient.COMMAND_REGISTER.equals(((MiPushCommandMessage) command).getCommand())) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) command);
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
