// Stand-in for the Yixia camera SDK's device helper (com.yixia.camera.util.DeviceUtils).
package com.yixia.camera.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class DeviceUtils {
    private static final DeviceUtils sInstance = new DeviceUtils();

    public static DeviceUtils getInstance() {
        return sInstance;
    }

    /** A ZTE phone, by maker or model name. */
    public boolean isZte() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("zte")
                || Build.MODEL.toLowerCase(Locale.ENGLISH).contains("zte");
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
