// Stand-in for the Tencent IM SDK (com.tencent.TIMOfflinePushListener): handles a push that arrives while the app is
// in the background. The in-process stand-in only stores it (TIMManager.getOfflinePushListener); nothing pushes.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
