/*
 * Returns one identifier string for the device, trying the telephony IMEI first and falling back
 * to ANDROID_ID.
 */
package com.ws.base.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 设备标识: 取得到 IMEI 用 IMEI(需要 READ_PHONE_STATE), 否则用 ANDROID_ID, 都没有时为 ""
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // 没有权限或系统不再提供 IMEI
            L.e("getDeviceId " + e.getMessage());
        }
        // Reached when the telephony service is absent, threw, or returned null or an empty
        // string.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Callers always get a non-null string.
        return id == null ? "" : id;
    }
}
