/*
 * Maps the active network to one of three codes: none when nothing is connected, mobile for the
 * mobile type, and wifi for any other connected type.
 */
package com.ws.wuse.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
    public static final int NETWORN_NONE = 0;   // 没有网络
    public static final int NETWORN_WIFI = 1;   // WIFI
    public static final int NETWORN_MOBILE = 2; // 移动网络

    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORN_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORN_MOBILE;
        }
        // Every connected type that is not mobile lands here, not only wifi.
        return NETWORN_WIFI;
    }
}
