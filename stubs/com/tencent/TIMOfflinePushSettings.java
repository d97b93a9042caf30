// Stand-in for the Tencent IM SDK (com.tencent.TIMOfflinePushSettings): whether offline push is wanted. The
// in-process stand-in sends no offline push itself, so the choice is not kept.
package com.tencent;

public class TIMOfflinePushSettings {

    public void setEnabled(boolean enabled) {
    }
}
