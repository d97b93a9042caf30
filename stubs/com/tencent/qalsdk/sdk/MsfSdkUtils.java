// Stand-in for the Tencent IM SDK's process helper (com.tencent.qalsdk.sdk.MsfSdkUtils).
package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;

public class MsfSdkUtils {

    /**
     * True when this process is named like the package, or when the process name cannot be read.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
