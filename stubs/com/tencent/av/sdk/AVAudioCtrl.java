// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVAudioCtrl): microphone and volume of the AV service. No
// sound flows, so neither is kept.
package com.tencent.av.sdk;

public class AVAudioCtrl {

    AVAudioCtrl() {
    }

    /** Always succeeds. */
    public boolean enableMic(boolean enable) {
        return true;
    }

    public void setVolume(int volume) {
    }
}
