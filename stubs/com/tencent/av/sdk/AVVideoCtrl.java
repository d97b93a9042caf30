// Stand-in for the Tencent AV SDK (com.tencent.av.sdk.AVVideoCtrl): camera and beauty filter of the AV service.
// Enabling or switching a camera succeeds on the main Looper and tells the preview-change callback; no frames flow,
// so the beauty level is not kept.
package com.tencent.av.sdk;

public class AVVideoCtrl {

    /** A raw video frame (I420): width, height and pixel bytes. */
    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
    }

    /** Told when enableCamera is done; result 0 = success. */
    public static class EnableCameraCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    /** Told when switchCamera is done; result 0 = success. */
    public static class SwitchCameraCompleteCallback {
        protected void onComplete(int cameraId, int result) {
        }
    }

    /** Told which camera the preview now shows. */
    public interface CameraPreviewChangeCallback {
        void onCameraPreviewChangeCallback(int cameraId);
    }

    private final AVContext owner;
    private CameraPreviewChangeCallback previewChangeCallback;
    private int cameraId = -1; // -1: camera off

    AVVideoCtrl(AVContext owner) {
        this.owner = owner;
    }

    /** The members of the owner's room see this camera on or off. */
    private void tellRoom(boolean on) {
        AVRoomMulti room = owner.getRoom();
        if (room != null) {
            room.setCamera(owner.getIdentifier(), on);
        }
    }

    /** The stand-in camera always takes a beauty level. */
    public static boolean isEnableBeauty() {
        return true;
    }

    public void inputBeautyParam(float level) {
    }

    public void setCameraPreviewChangeCallback(CameraPreviewChangeCallback callback) {
        previewChangeCallback = callback;
    }

    /** Turns camera cameraId on or off; returns 0, and callback hears (enable, 0) on the main Looper. */
    public int enableCamera(final int cameraId, final boolean enable, final EnableCameraCompleteCallback callback) {
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                AVVideoCtrl.this.cameraId = enable ? cameraId : -1;
                tellRoom(enable);
                if (enable && previewChangeCallback != null) {
                    previewChangeCallback.onCameraPreviewChangeCallback(cameraId);
                }
                if (callback != null) {
                    callback.onComplete(enable, 0);
                }
            }
        });
        return 0;
    }

    /** Switches the open camera to cameraId; returns 0, and callback hears (cameraId, 0) on the main Looper. */
    public int switchCamera(final int cameraId, final SwitchCameraCompleteCallback callback) {
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                AVVideoCtrl.this.cameraId = cameraId;
                if (previewChangeCallback != null) {
                    previewChangeCallback.onCameraPreviewChangeCallback(cameraId);
                }
                if (callback != null) {
                    callback.onComplete(cameraId, 0);
                }
            }
        });
        return 0;
    }

    /** The open camera, -1 when off. Only tests read it, as the camera's own state. */
    public int getCameraId() {
        return cameraId;
    }

    void closeCamera() {
        cameraId = -1;
    }
}
