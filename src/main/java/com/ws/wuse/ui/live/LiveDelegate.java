/*
 * Drives the live room's video screen: it shows the video layer, the cover image and a watermark
 * with today's date, loads a blurred cover, and turns on the camera and microphone through the
 * QavsdkControl singleton's AV context. The chosen camera is kept in mIsFrontCamera; openCamera
 * reads it, and the enable-camera completion callback rewrites it only when the SDK reports
 * success. setCameraPreviewChangeCallback has to run once the AV context exists so that preview
 * switches update mirroring, and openCameraAndMic expects that context to be ready too.
 */
package com.ws.wuse.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.av.sdk.AVVideoCtrl;
import com.ws.base.utils.DateUtils;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.transformations.BlurTransformation;

/**
 * 直播界面
 */

public class LiveDelegate extends AppDelegate {

    private View avView; //AVSDK SDK界面
    private static final int FRONT_CAMERA = 0;  // 前置摄像头
    private static final int BACK_CAMERA = 1;  // 后置摄像头
    private boolean isMicOpen = false;
    private boolean isOpenCamera = false;
    private boolean mIsFrontCamera = true;
    private static final int CAMERA_NONE = -1;
    private View mWatermarkView;
    private ImageView mVideoCover;//视频封面
    /**
     * Registered with the SDK's video control by setCameraPreviewChangeCallback, and called
     * whenever the previewing camera changes.
     */
    private final AVVideoCtrl.CameraPreviewChangeCallback mCameraPreviewChangeCallback
            = new AVVideoCtrl.CameraPreviewChangeCallback() {
        @Override
        public void onCameraPreviewChangeCallback(int cameraid) {
            L.d("WL_DEBUG mCameraPreviewChangeCallback.onCameraPreviewChangeCallback cameraId = " + cameraid);
            // Camera id 0 is FRONT_CAMERA, so the preview is mirrored only for the front camera; a
            // switch to id 1 turns mirroring off.
            QavsdkControl.getInstance().setMirror(cameraid == 0);
        }
    };


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initWidget() {
        avView = get(R.id.av_video_layer_ui);
        mVideoCover = get(R.id.iv_video_cover);
        // The cover stays visible over the video layer until hideVideoCoverView(true) is called.
        mVideoCover.setVisibility(View.VISIBLE);
        avView.setVisibility(View.VISIBLE);
        mWatermarkView = get(R.id.ll_watermark);
        mWatermarkView.setVisibility(View.VISIBLE);

        TextView tvMarkTime = get(R.id.tv_mark_time);
        // The watermark shows the date the screen was built, as year-month-day, and is not
        // refreshed afterwards.
        tvMarkTime.setText(DateUtils.date2String(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /**
     * 初始化视频封面
     */
    public void initVideoCover(String avatar) {
        // The avatar is blurred with radius 25; bg_live is shown if the load fails (error) or the
        // avatar is null (fallback).
        Glide.with(getContext())
                .load(avatar)//网络
                .bitmapTransform(new BlurTransformation(getContext(), 25))
                .error(R.drawable.bg_live)
                .fallback(R.drawable.bg_live)
                .into(mVideoCover);
    }

    /**
     * 隐藏视频封面
     */
    public void hideVideoCoverView(boolean isHide) {
        mVideoCover.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public View getAvView() {
        // Looks the view up lazily in case it is requested before initWidget has run.
        if (avView == null) {
            avView = get(R.id.av_video_layer_ui);
        }
        return avView;
    }

    /**
     * 设置摄像头切换回调
     */
    public void setCameraPreviewChangeCallback() {
        // Registration is skipped silently while the AV context or its video control is
        // unavailable, so it has to be called again after the context exists.
        if (QavsdkControl.getInstance().getAVContext() != null) {
            AVVideoCtrl avVideoCtrl = QavsdkControl.getInstance().getAVContext().getVideoCtrl();
            if (avVideoCtrl != null) {
                avVideoCtrl.setCameraPreviewChangeCallback(mCameraPreviewChangeCallback);
            }
        }
    }

    /**
     * 打开摄像头和麦风
     */
    public void openCameraAndMic() {
        openCamera();
        // isMicOpen holds enableMic's return value, so a failed attempt leaves it false and the
        // next call retries, while a success stops repeat calls.
        if (!isMicOpen) {
            isMicOpen = QavsdkControl.getInstance().getAVContext().getAudioCtrl().enableMic(true);
            L.e(" openCameraAndMic isMicOpen = " + isMicOpen);
        }
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        // mIsFrontCamera starts true, so the first open uses camera 0; after a successful enable
        // it matches the last camera opened.
        if (mIsFrontCamera) {//是否开启前置摄像头
            enableCamera(FRONT_CAMERA, true);
        } else {
            enableCamera(BACK_CAMERA, true);
        }
    }

    /**
     * 打开或者关闭摄像头
     *
     * @param camera   摄像头ID
     * @param isEnable 是否打开摄像头
     */
    private void enableCamera(final int camera, boolean isEnable) {
        // isOpenCamera records the request at once, before the SDK reports the outcome.
        if (isEnable) {
            isOpenCamera = true;
        } else {
            isOpenCamera = false;
        }
        L.i("createlive enableCamera camera " + camera + "  isEnable " + isEnable);
        AVVideoCtrl avVideoCtrl = QavsdkControl.getInstance().getAVContext().getVideoCtrl();
        int ret = avVideoCtrl.enableCamera(camera, isEnable,
                new AVVideoCtrl.EnableCameraCompleteCallback() {
                    @Override
                    protected void onComplete(boolean enable, int result) {
                        super.onComplete(enable, result);
                        L.i("createlive enableCamera result " + result);
                        // Only a zero result counts as success; with any other code the remembered
                        // camera stays as it was.
                        if (result == 0) {
                            if (camera == FRONT_CAMERA) {
                                mIsFrontCamera = true;
                            } else {
                                mIsFrontCamera = false;
                            }
                        }
                    }
                }
        );
        // ret is the synchronous return of the enable request, logged apart from the asynchronous
        // result above.
        L.i("enableCamera " + ret);
    }
}
