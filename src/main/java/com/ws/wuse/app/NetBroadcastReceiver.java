/*
 * Listens for connectivity broadcasts, turns the current network state into a flag of 1 or 0, and
 * posts it as a NetWorkChangeEvent on HermesEventBus so subscribers can react. Broadcasts with any
 * other action are ignored.
 */
package com.ws.wuse.app;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ali.fixHelper;
import com.ws.wuse.events.NetWorkChangeEvent;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 用于检测网络改变的广播接收者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set once in the static block to the platform's connectivity-change action.
     */
    private static String NET_CHANGE_ACTION;

    static {
        fixHelper.fixfunc(new int[]{143, 144});
        NET_CHANGE_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    /**
     * On a connectivity change, posts NetWorkChangeEvent with stat 1 when a network is connected
     * and 0 when there is none.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NET_CHANGE_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager is treated the same as having no active network, which gives stat 0.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            int stat = info != null && info.isConnected() ? 1 : 0;
            HermesEventBus.getDefault().post(new NetWorkChangeEvent(stat));
        }
    }

}
