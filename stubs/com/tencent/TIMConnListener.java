// Stand-in for the Tencent IM SDK (com.tencent.TIMConnListener): told when the IM connection comes up or goes down.
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
