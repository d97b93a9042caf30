/*
 * Wraps the in-room AV controls around the shared QavsdkControl singleton and reports results to a
 * LiveView. mIsFrontCamera follows the camera that last opened or switched successfully, isMicOpen
 * stops the mic from being enabled twice, and mStreamChannelIds gathers the channels of started
 * streams so stopPushAction can stop them together. changeAuthandRole chains authority change,
 * role change and then opening or closing camera and mic. Every SDK result reaches the view only
 * while mLiveView is set; onDestory clears it and unregisters the camera preview callback.
 */
package com.ws.wuse.avlive.helper;

import android.content.Context;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.ws.base.utils.L;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.avlive.helper.viewinface.LiveView;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间内的音视频操作: camera and microphone, members' video, the link role of a viewer, and the
 * room's live stream and recording. Results go to the LiveView.
 */
public class LiveHelper {
    private static final String TAG = "LiveHelper";
    /**
     * Camera ids passed to the video SDK; the preview callback compares against FRONT_CAMERA to
     * choose mirroring.
     */
    private static final int FRONT_CAMERA = 0;  // 前置摄像头
    private static final int BACK_CAMERA = 1;  // 后置摄像头

    private LiveView mLiveView;
    private final ChannelModel mChannel;
    /**
     * Starts true, so the first open uses the front camera; only a successful enable or switch
     * changes it.
     */
    private boolean mIsFrontCamera = true;
    private boolean isMicOpen = false;
    /**
     * Channel ids from successful pushes; cleared only after a successful stop, so after a failed
     * stop they stay for the next call.
     */
    private final List<Long> mStreamChannelIds = new ArrayList<Long>();

    public LiveHelper(Context context, LiveView view, ChannelModel channel) {
        mLiveView = view;
        mChannel = channel;
    }

    /**
     * Null when there is no AV context; every caller then does nothing.
     */
    private AVVideoCtrl getVideoCtrl() {
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        return avContext == null ? null : avContext.getVideoCtrl();
    }

    /**
     * Held in a field so the same instance is registered and later unregistered by onDestory.
     */
    private final AVVideoCtrl.CameraPreviewChangeCallback mCameraPreviewChangeCallback = new AVVideoCtrl.CameraPreviewChangeCallback() {
        @Override
        public void onCameraPreviewChangeCallback(int cameraId) {
            // 前置摄像头镜像显示
            QavsdkControl.getInstance().setMirror(cameraId == FRONT_CAMERA);
        }
    };

    /**
     * 设置摄像头切换回调
     */
    public void setCameraPreviewChangeCallback() {
        AVVideoCtrl videoCtrl = getVideoCtrl();
        if (videoCtrl != null) {
            videoCtrl.setCameraPreviewChangeCallback(mCameraPreviewChangeCallback);
        }
    }

    /**
     * 打开摄像头和麦克风. Once the camera is on, the view shows the local video.
     */
    public void openCameraAndMic() {
        // The camera follows mIsFrontCamera, e.g. after a switch to the back camera a reopen uses
        // BACK_CAMERA (1).
        enableCamera(mIsFrontCamera ? FRONT_CAMERA : BACK_CAMERA, true);
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        // isMicOpen takes the result of enableMic, so a failed enable leaves it false and the next
        // open tries again.
        if (!isMicOpen && avContext != null) {
            isMicOpen = avContext.getAudioCtrl().enableMic(true);
        }
    }

    /**
     * 关闭摄像头和麦克风
     */
    public void closeCameraAndMic() {
        enableCamera(mIsFrontCamera ? FRONT_CAMERA : BACK_CAMERA, false);
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        if (avContext != null) {
            avContext.getAudioCtrl().enableMic(false);
        }
        // Reset whatever enableMic returned, so the next open always tries to enable the mic.
        isMicOpen = false;
    }

    /**
     * Asynchronous: state and view change only in the completion callback, and only when result is
     * 0.
     */
    private void enableCamera(final int camera, final boolean isEnable) {
        AVVideoCtrl videoCtrl = getVideoCtrl();
        if (videoCtrl == null) {
            return;
        }
        videoCtrl.enableCamera(camera, isEnable, new AVVideoCtrl.EnableCameraCompleteCallback() {
            @Override
            protected void onComplete(boolean enable, int result) {
                super.onComplete(enable, result);
                L.i(TAG, "enableCamera " + camera + " " + enable + " result " + result);
                if (result == 0) {
                    // Updated on disable too, so closing the back camera still records it as the
                    // current one.
                    mIsFrontCamera = camera == FRONT_CAMERA;
                    if (mLiveView != null) {
                        if (enable) {
                            // Opening shows the local video under the user's own id; closing marks
                            // the local video as gone. With no view, neither happens.
                            mLiveView.showVideoView(true, UserInfoCache.getInstance().getStrUserId());
                        } else {
                            QavsdkControl.getInstance().setLocalHasVideo(false, UserInfoCache.getInstance().getStrUserId());
                        }
                    }
                }
            }
        });
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        AVVideoCtrl videoCtrl = getVideoCtrl();
        if (videoCtrl == null) {
            return;
        }
        // Always the opposite of the current camera, e.g. front (0) switches to BACK_CAMERA (1).
        final int camera = mIsFrontCamera ? BACK_CAMERA : FRONT_CAMERA;
        videoCtrl.switchCamera(camera, new AVVideoCtrl.SwitchCameraCompleteCallback() {
            @Override
            protected void onComplete(int cameraId, int result) {
                super.onComplete(cameraId, result);
                if (result == 0) {
                    // Follows the camera id the SDK reports, not the requested one.
                    mIsFrontCamera = cameraId == FRONT_CAMERA;
                }
            }
        });
    }

    /**
     * Asks for the video of these members; each one is then shown.
     */
    public void requestViewList(final ArrayList<String> ids) {
        AVRoomMulti room = QavsdkControl.getInstance().getAvRoomMulti();
        // No request is made for a missing room or a null or empty list.
        if (room == null || ids == null || ids.isEmpty()) {
            return;
        }
        room.requestViewList(ids.toArray(new String[ids.size()]), new AVCallback() {
            @Override
            public void onComplete(int result, String errMsg) {
                L.i(TAG, "requestViewList result " + result + " " + errMsg);
                // On success each requested id is shown as remote video (false), in list order.
                if (result == 0 && mLiveView != null) {
                    for (String id : ids) {
                        mLiveView.showVideoView(false, id);
                    }
                }
            }
        });
    }

    /**
     * 连麦: a viewer takes the linked member's rights and role and opens camera and mic
     * (leverChange), or goes back to a plain viewer and closes them.
     */
    public void changeAuthandRole(final boolean leverChange, long authBits, final String role) {
        // Fetched once and captured, so the nested role change uses the same room.
        final AVRoomMulti room = QavsdkControl.getInstance().getAvRoomMulti();
        if (room == null) {
            return;
        }
        // The role changes only after the authority change succeeds; a failure at either step
        // stops the chain with camera and mic untouched, and a role failure leaves the new
        // authority in place.
        room.changeAuthority(authBits, null, new AVCallback() {
            @Override
            public void onComplete(int result, String errMsg) {
                L.i(TAG, "changeAuthority result " + result + " " + errMsg);
                if (result != 0) {
                    return;
                }
                room.changeAVControlRole(role, new AVCallback() {
                    @Override
                    public void onComplete(int result, String errMsg) {
                        L.i(TAG, "changeAVControlRole " + role + " result " + result + " " + errMsg);
                        if (result != 0) {
                            return;
                        }
                        // Camera and mic follow the new role: true opens them, false closes them.
                        if (leverChange) {
                            openCameraAndMic();
                        } else {
                            closeCameraAndMic();
                        }
                    }
                });
            }
        });
    }

    /**
     * 推流: pushes the room out as a live stream.
     */
    public void pushAction(TIMAvManager.StreamParam param) {
        // The room is addressed by roomId; each success adds its channel id to mStreamChannelIds.
        TIMAvManager.getInstance().requestMultiVideoStreamerStart(mChannel.getRoomId(), param, new TIMValueCallBack<TIMAvManager.StreamRes>() {
            @Override
            public void onError(int code, String desc) {
                L.e(TAG, "push stream fail " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMAvManager.StreamRes streamRes) {
                mStreamChannelIds.add(streamRes.getChnlId());
                if (mLiveView != null) {
                    mLiveView.pushStreamSucc(streamRes);
                }
            }
        });
    }

    /**
     * 停止推流
     */
    public void stopPushAction() {
        // A copy is sent, so pushes that finish while this request is pending do not change the
        // list in flight; an empty list is still sent.
        TIMAvManager.getInstance().requestMultiVideoStreamerStop(mChannel.getRoomId(), new ArrayList<Long>(mStreamChannelIds), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                L.e(TAG, "stop push fail " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                // Clears every id, including any added after the stop was sent.
                mStreamChannelIds.clear();
                if (mLiveView != null) {
                    mLiveView.stopStreamSucc();
                }
            }
        });
    }

    /**
     * 开始录制
     */
    public void startRecord(TIMAvManager.RecordParam param) {
        // Unlike streaming, recording reports both outcomes to the view as a boolean.
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(mChannel.getRoomId(), param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                L.e(TAG, "start record fail " + code + " " + desc);
                if (mLiveView != null) {
                    mLiveView.startRecordCallback(false);
                }
            }

            @Override
            public void onSuccess() {
                if (mLiveView != null) {
                    mLiveView.startRecordCallback(true);
                }
            }
        });
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        // On success the view gets the server's file list; on failure it gets null.
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(mChannel.getRoomId(), new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                L.e(TAG, "stop record fail " + code + " " + desc);
                if (mLiveView != null) {
                    mLiveView.stopRecordCallback(false, null);
                }
            }

            @Override
            public void onSuccess(List<String> files) {
                if (mLiveView != null) {
                    mLiveView.stopRecordCallback(true, files);
                }
            }
        });
    }

    /**
     * Unregisters the preview callback before dropping the view; camera, mic, streams and
     * recording are left as they are.
     */
    public void onDestory() {
        AVVideoCtrl videoCtrl = getVideoCtrl();
        if (videoCtrl != null) {
            videoCtrl.setCameraPreviewChangeCallback(null);
        }
        mLiveView = null;
    }
}
