// Stand-in for the Tencent IM SDK (com.tencent.TIMUser): the account that logs in.
package com.tencent;

public class TIMUser {
    private String identifier;

    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
