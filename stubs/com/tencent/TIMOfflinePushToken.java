// Stand-in for the Tencent IM SDK (com.tencent.TIMOfflinePushToken): a vendor push token reported to the IM service.
// The in-process stand-in sends no offline push itself, so the token is not kept.
package com.tencent;

public class TIMOfflinePushToken {

    public void setToken(String token) {
    }

    public void setBussid(long bussid) {
    }
}
