// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVContext): the AV service of one user, in this process.
// Start, enter and exit succeed through their callbacks on the main Looper; audio and video controls are the
// stand-in devices of AVAudioCtrl and AVVideoCtrl. No media flows.
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AVContext {

    /** Who starts the AV service. */
    public static class StartParam {
        public int sdkAppId;
        public String accountType;
        public String appIdAt3rd;
        public String identifier;
        public String userSig;
    }

    private static Handler sMainHandler;

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl(this);
    private StartParam startParam;
    private AVRoomMulti room;

    static synchronized void post(Runnable r) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(r);
    }

    public static AVContext createInstance(Context context) {
        return new AVContext();
    }

    private AVContext() {
    }

    /** Starts the service for param.identifier; an empty identifier fails with 1. */
    public void start(final StartParam param, final AVCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (param == null || param.identifier == null || param.identifier.length() == 0) {
                    callback.onComplete(1, "invalid identifier");
                    return;
                }
                startParam = param;
                callback.onComplete(0, "");
            }
        });
    }

    /** Leaves any room (its listener hears onExitRoomComplete) and stops the service. */
    public int stop() {
        exitRoom();
        startParam = null;
        return 0;
    }

    public void destroy() {
        stop();
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    /** The identifier the service was started for, null when not started. */
    String getIdentifier() {
        return startParam == null ? null : startParam.identifier;
    }

    /** The room entered, null when in none. */
    public AVRoomMulti getRoom() {
        return room;
    }

    /**
     * Enters room param.relationId; the listener hears onEnterRoomComplete(0) on the main Looper. Returns 1 (and
     * calls nothing) when the service is not started.
     */
    public int enterRoom(final AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        if (startParam == null) {
            return 1;
        }
        final AVRoomMulti entered = new AVRoomMulti(param, listener);
        if (room != null) {
            room.setMember(startParam.identifier, false);
        }
        room = entered;
        entered.setMember(startParam.identifier, true);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterRoomComplete(0, "");
            }
        });
        return 0;
    }

    /** Leaves the room: camera and mic go off; the room's listener hears onExitRoomComplete. Returns 1 when in none. */
    public int exitRoom() {
        final AVRoomMulti left = room;
        if (left == null) {
            return 1;
        }
        room = null;
        left.setMember(startParam.identifier, false);
        videoCtrl.closeCamera();
        audioCtrl.enableMic(false);
        post(new Runnable() {
            @Override
            public void run() {
                left.getListener().onExitRoomComplete();
            }
        });
        return 0;
    }
}
