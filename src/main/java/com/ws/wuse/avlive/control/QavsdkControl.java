package com.ws.wuse.avlive.control;

import android.content.Context;
import android.view.View;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.ws.base.utils.L;
import com.ws.wuse.events.AVLiveEvent;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 音视频控制: owns the AV service of the logged-in user (start/stop, the room entered) and the
 * video layer of the live screen: which members show video (the local camera and remote
 * members), their rotation and mirroring. Events of the layer go out as AVLiveEvent.
 */
public class QavsdkControl {
    private static final String TAG = "QavsdkControl";

    private static QavsdkControl instance = null;

    private final Context mContext;
    private AVContext.StartParam mConfig;
    private AVContext mAVContext;
    private boolean mIsInStartContext = false;

    // 视频层
    private View mAvUILayer;
    private String mSelfId;
    private final List<String> mVideoMembers = new ArrayList<String>();
    private boolean mFirstFrameRendered = false;
    private boolean mPaused = false;
    private int mRotation = 0;
    private boolean mMirror = true;

    private QavsdkControl(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void initQavsdk(Context context) {
        if (instance == null) {
            instance = new QavsdkControl(context);
        }
    }

    public static QavsdkControl getInstance() {
        return instance;
    }

    /**
     * Who the AV service is started for (the IM login).
     */
    public void setAvConfig(int appId, String accountType, String identifier, String userSig) {
        mConfig = new AVContext.StartParam();
        mConfig.sdkAppId = appId;
        mConfig.accountType = accountType;
        mConfig.appIdAt3rd = String.valueOf(appId);
        mConfig.identifier = identifier;
        mConfig.userSig = userSig;
    }

    /**
     * Starts the AV service once; getAVContext answers it when the start succeeded.
     */
    public void startContext() {
        if (mAVContext != null || mIsInStartContext || mConfig == null) {
            return;
        }
        mIsInStartContext = true;
        final AVContext avContext = AVContext.createInstance(mContext);
        avContext.start(mConfig, new AVCallback() {
            @Override
            public void onComplete(int result, String errMsg) {
                mIsInStartContext = false;
                L.e(TAG, "startContext result = " + result + " " + errMsg);
                if (result == 0) {
                    mAVContext = avContext;
                } else {
                    avContext.destroy();
                }
            }
        });
    }

    /**
     * Leaves any room and stops the AV service.
     */
    public void stopContext() {
        if (mAVContext != null) {
            mAVContext.stop();
            mAVContext.destroy();
            mAVContext = null;
        }
    }

    /**
     * The started AV service, null before it started or after it stopped.
     */
    public AVContext getAVContext() {
        return mAVContext;
    }

    /**
     * The AV room entered, null when in none.
     */
    public AVRoomMulti getAvRoomMulti() {
        return mAVContext == null ? null : mAVContext.getRoom();
    }

    /**
     * Takes the view the video is drawn in; once it is there the layer is ready
     * (ACTION_SURFACE_CREATED) and the camera may be opened.
     */
    public void initAvUILayer(View view) {
        mAvUILayer = view;
        mFirstFrameRendered = false;
        HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_SURFACE_CREATED));
    }

    public void setSelfId(String selfId) {
        mSelfId = selfId;
    }

    /**
     * Shows (or hides) the local camera of selfId.
     */
    public void setLocalHasVideo(boolean isLocalHasVideo, String selfId) {
        setMemberHasVideo(isLocalHasVideo, selfId);
    }

    /**
     * Shows (or hides) the video of member id in the room of hostId; videoSrcType 1 is the
     * camera.
     */
    public void setRemoteHasVideo(boolean isRemoteHasVideo, String id, int videoSrcType, String hostId) {
        L.e(TAG, "setRemoteHasVideo id = " + id + " srcType = " + videoSrcType + " host = " + hostId);
        setMemberHasVideo(isRemoteHasVideo, id);
    }

    private void setMemberHasVideo(boolean hasVideo, String id) {
        if (id == null) {
            return;
        }
        if (!hasVideo) {
            mVideoMembers.remove(id);
            return;
        }
        if (!mVideoMembers.contains(id)) {
            mVideoMembers.add(id);
        }
        // The first video shown in the layer is the first frame of the live screen.
        if (mAvUILayer != null && !mPaused && !mFirstFrameRendered) {
            mFirstFrameRendered = true;
            HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.FIRST_VIDEO_RENDERED));
        }
    }

    /**
     * Removes the video of member id (not the host's) from the layer.
     */
    public void closeMemberView(String id, String hostId) {
        if (id != null && !id.equals(hostId)) {
            mVideoMembers.remove(id);
        }
    }

    public void clearVideoMembers() {
        mVideoMembers.clear();
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    /**
     * The front camera's picture is shown mirrored.
     */
    public void setMirror(boolean isMirror) {
        mMirror = isMirror;
    }

    public void onResume() {
        mPaused = false;
    }

    public void onPause() {
        mPaused = true;
    }

    /**
     * The live screen is gone: the layer and its members are let go.
     */
    public void onDestroy() {
        mAvUILayer = null;
        mVideoMembers.clear();
        mFirstFrameRendered = false;
        mPaused = false;
    }
}
