/*
 * Stand-in for Tencent Bugly's upgrade service (com.tencent.bugly.beta.Beta). An upgrade is published by
 * the system properties bugly.upgrade.versionCode and bugly.upgrade.type (1 suggested, 2 forced; 1 when
 * not set). A check offers it when its version code is above the app's own (read through the context
 * Bugly.init was given): the upgrade dialog's lifecycle listener hears onCreate, onStart and onResume on
 * the main Looper, with a plain view that shows the version. None published, or the same or an older
 * version: a check offers nothing.
 */
package com.tencent.bugly.beta;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoCheckUpgrade = true;
    public static boolean autoInit = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        final Context context = Bugly.applicationContext;
        final String published = System.getProperty("bugly.upgrade.versionCode");
        if (context == null || published == null) {
            return;
        }
        try {
            if (Integer.parseInt(published) <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        final UpgradeInfo info = new UpgradeInfo();
        info.upgradeType = Integer.parseInt(System.getProperty("bugly.upgrade.type", "1"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UILifecycleListener<UpgradeInfo> listener = upgradeDialogLifecycleListener;
                if (listener == null) {
                    return;
                }
                TextView view = new TextView(context);
                view.setText("新版本 " + published);
                listener.onCreate(context, view, info);
                listener.onStart(context, view, info);
                listener.onResume(context, view, info);
            }
        });
    }
}
