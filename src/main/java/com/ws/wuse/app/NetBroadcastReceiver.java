package com.ws.wuse.app;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 用于检测网络改变的广播接收者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private static String NET_CHANGE_ACTION;

    static {
        fixHelper.fixfunc(new int[]{143, 144});
        // Set once at class load to the system connectivity-change action.
        NET_CHANGE_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    @Override
    public native void onReceive(Context context, Intent intent);

}
