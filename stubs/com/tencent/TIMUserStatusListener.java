// Stand-in for the Tencent IM SDK (com.tencent.TIMUserStatusListener): told when the login is taken away.
// TIMManager calls onForceOffline when the logged-in account logs in on another device.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
