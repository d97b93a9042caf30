/*
 * Stand-in for Tencent Bugly's upgrade service (com.tencent.bugly.beta.Beta): the settings are kept,
 * and a check finds no upgrade, so the upgrade dialog and its lifecycle listener never show.
 */
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoCheckUpgrade = true;
    public static boolean autoInit = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;
    /** How many times an upgrade check was asked for. Only tests read it, as the upgrade service's own count. */
    public static int checkCount;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        checkCount++;
    }
}
