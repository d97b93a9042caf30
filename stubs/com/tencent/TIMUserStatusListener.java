// Stand-in for the Tencent IM SDK (com.tencent.TIMUserStatusListener): told when the login is taken away.
// The in-process stand-in never kicks a user off, so nothing calls it.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
