/*
 * Stand-in for Tencent Bugly's crash report (com.tencent.bugly.crashreport.CrashReport): the user
 * strategy takes what the app sets and keeps none of it; no report is sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setAppPackageName(String appPackageName) {
        }

        public void setAppVersion(String appVersion) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }
    }
}
