// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVEndpoint): a member of an AV room (AVRoomMulti.getEndpointList)
// and whether its camera video is on.
package com.tencent.av.sdk;

public class AVEndpoint {
    private final String id;
    private final boolean cameraVideo;

    AVEndpoint(String id, boolean cameraVideo) {
        this.id = id;
        this.cameraVideo = cameraVideo;
    }

    /** The member's identifier. */
    public String getId() {
        return id;
    }

    public boolean hasCameraVideo() {
        return cameraVideo;
    }
}
