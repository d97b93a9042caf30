/*
 * Stand-in for the Tencent Bugly crash and upgrade service (com.tencent.bugly.Bugly). The served
 * AAR fails bytecode verification under Robolectric and would call its own servers; this one takes
 * the settings it is given and reports nothing.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
    }
}
