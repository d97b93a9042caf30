// Stand-in for the Tencent IM SDK (com.tencent.TIMOfflinePushToken): a vendor push token reported to the IM service.
package com.tencent;

public class TIMOfflinePushToken {
    private String token;
    private long bussid;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }

    public long getBussid() {
        return bussid;
    }
}
