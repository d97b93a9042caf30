// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient): registering always succeeds with a token (regId)
// made here; the app's PushMessageReceiver hears the result by broadcast. Nothing else arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "com.xiaomi.mipush.sdk.COMMAND";

    private static String sRegId;

    public static void registerPush(Context context, String appId, String appKey) {
        synchronized (MiPushClient.class) {
            if (sRegId == null) {
                sRegId = UUID.randomUUID().toString();
            }
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(sRegId), 0, null));
        context.sendBroadcast(intent);
    }

    /** The token of this device, null before registerPush. */
    public static synchronized String getRegId(Context context) {
        return sRegId;
    }
}
