// Stand-in for Huawei push (com.huawei.android.pushagent.api.PushManager): asking for a token is taken; no token or
// message arrives (the app declares no Huawei receiver).
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {
    public static void requestToken(Context context) {
    }
}
