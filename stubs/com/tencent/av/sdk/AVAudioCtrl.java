// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVAudioCtrl): microphone, speaker and volume of the AV service.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean micOn;
    private boolean speakerOn;
    private int volume = 100;

    AVAudioCtrl() {
    }

    /** Always succeeds. */
    public boolean enableMic(boolean enable) {
        micOn = enable;
        return true;
    }

    /** Always succeeds. */
    public boolean enableSpeaker(boolean enable) {
        speakerOn = enable;
        return true;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
