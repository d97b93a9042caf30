// Stand-in for Huawei push (com.huawei.android.pushagent.api.PushManager): asking for a token always succeeds and
// makes one (getToken); nothing else arrives.
package com.huawei.android.pushagent.api;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static String sToken;

    public static synchronized void requestToken(Context context) {
        if (sToken == null) {
            sToken = UUID.randomUUID().toString();
        }
    }

    /** The token of this device, null before requestToken. */
    public static synchronized String getToken() {
        return sToken;
    }
}
