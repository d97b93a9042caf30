// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVRoomMulti): the AV room entered through AVContext.enterRoom.
// The rooms are kept for this process: who is in each (by the identifier their AVContext was started with) and
// whose camera is on, so a viewer entering a room finds the host's camera there (getEndpointList). No media flows.
package com.tencent.av.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** Room id -> its members (identifier -> camera on), for every AVContext of this process. */
    private static final Map<Integer, Map<String, Boolean>> sRooms = new LinkedHashMap<Integer, Map<String, Boolean>>();

    private final EnterParam param;
    private final EventListener listener;

    AVRoomMulti(EnterParam param, EventListener listener) {
        this.param = param;
        this.listener = listener;
    }

    EventListener getListener() {
        return listener;
    }

    /** The members of this room, with whether their camera is on. */
    public List<AVEndpoint> getEndpointList() {
        List<AVEndpoint> list = new ArrayList<AVEndpoint>();
        synchronized (sRooms) {
            Map<String, Boolean> members = sRooms.get(param.relationId);
            if (members != null) {
                for (Map.Entry<String, Boolean> e : members.entrySet()) {
                    list.add(new AVEndpoint(e.getKey(), e.getValue()));
                }
            }
        }
        return list;
    }

    /** identifier is in this room now (camera off), or has left it. */
    void setMember(String identifier, boolean in) {
        synchronized (sRooms) {
            Map<String, Boolean> members = sRooms.get(param.relationId);
            if (in) {
                if (members == null) {
                    members = new LinkedHashMap<String, Boolean>();
                    sRooms.put(param.relationId, members);
                }
                members.put(identifier, Boolean.FALSE);
            } else if (members != null) {
                members.remove(identifier);
            }
        }
    }

    /** The camera of identifier, a member of this room, goes on or off. */
    void setCamera(String identifier, boolean on) {
        synchronized (sRooms) {
            Map<String, Boolean> members = sRooms.get(param.relationId);
            if (members != null && members.containsKey(identifier)) {
                members.put(identifier, on);
            }
        }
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
