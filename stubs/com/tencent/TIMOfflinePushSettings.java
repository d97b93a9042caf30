// Stand-in for the Tencent IM SDK (com.tencent.TIMOfflinePushSettings): whether offline push is wanted.
package com.tencent;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
