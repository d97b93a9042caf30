/*
 * Stand-in for Tencent Bugly's crash report (com.tencent.bugly.crashreport.CrashReport): the user
 * strategy only holds what the app sets; no report is sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {
        private String appPackageName;
        private String appVersion;
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
