// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVRoomMulti): the AV room entered through AVContext.enterRoom.
// Nobody else is in it (one user per process), so no member video ever arrives.
package com.tencent.av.sdk;

public class AVRoomMulti {

    /** What room to enter, and as what. */
    public static class EnterParam {
        public int relationId;
        public long authBits;
        public String avControlRole;
        public boolean autoCreateRoom;
    }

    /** Told when entering and leaving end. */
    public interface EventListener {
        void onEnterRoomComplete(int result, String errInfo);

        void onExitRoomComplete();
    }

    private final EnterParam param;
    private final EventListener listener;

    AVRoomMulti(EnterParam param, EventListener listener) {
        this.param = param;
        this.listener = listener;
    }

    EventListener getListener() {
        return listener;
    }

    public int getRoomId() {
        return param.relationId;
    }

    /** Link quality as JSON; nothing is lost in this process. */
    public String getQualityParam() {
        return "{\"packet_send\":0}";
    }

    /** Takes the new authority bits; answers 0 on the main Looper. */
    public void changeAuthority(long authBits, byte[] authBuffer, final AVCallback callback) {
        param.authBits = authBits;
        answer(callback);
    }

    /** Takes the new control role; answers 0 on the main Looper. */
    public void changeAVControlRole(String role, final AVCallback callback) {
        param.avControlRole = role;
        answer(callback);
    }

    /** Asks for the video of these members; answers 0 on the main Looper (no video comes: nobody else is here). */
    public int requestViewList(String[] identifiers, final AVCallback callback) {
        answer(callback);
        return 0;
    }

    private void answer(final AVCallback callback) {
        if (callback == null) {
            return;
        }
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(0, "");
            }
        });
    }
}
