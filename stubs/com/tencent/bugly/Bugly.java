/*
 * Stand-in for the Tencent Bugly crash and upgrade service (com.tencent.bugly.Bugly). The served
 * AAR fails bytecode verification under Robolectric and would call its own servers; this one keeps
 * the context it is given (the upgrade check reads the app's version through it) and reports nothing.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    /** The context init was given; null before init. */
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
        applicationContext = context;
    }
}
