package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.bumptech.glide.Glide;
import com.ws.base.rxvolley.RxVolley;
import com.ws.base.utils.SDCardUtils;
import com.ws.base.widget.LoadingProgress;
import com.ws.wuse.R;
import com.ws.wuse.widget.transformations.BlurTransformation;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Video widget that plays a cached file from the SD card, or downloads it there first. The
 * listener classes and MyHandler reach its private state through the static access methods below.
 */
public class VideoViewProgressbar extends RelativeLayout {
    /**
     * Built in a field initializer, so the handler exists before init() attaches the listeners
     * that use it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private ProgressBar mProgressBar;//进度条
    private String path, url;
    private String title;
    private ImageView play;//开始按钮
    private AutoVideoView mFullVideoView;//播放视频控件
    private ImageView loadBlur;//视频加载背景

    private LoadingProgress pbLoading;// 加载动画
    /**
     * Set together with mBatInfoReceiver2. It keeps registBroadcastReceiver from registering a
     * second receiver.
     */
    private boolean isRegist;
    private BroadcastReceiver mBatInfoReceiver2;
    private int time;
    private ImageView fullBlur;

    // Accessors used by the listener classes VideoViewProgressbar$1 to $8 and MyHandler
    static MyHandler access$000(VideoViewProgressbar owner) {
        return owner.mHandler;
    }

    static AutoVideoView access$100(VideoViewProgressbar owner) {
        return owner.mFullVideoView;
    }

    static ProgressBar access$1000(VideoViewProgressbar owner) {
        return owner.mProgressBar;
    }

    static ImageView access$200(VideoViewProgressbar owner) {
        return owner.loadBlur;
    }

    static ImageView access$300(VideoViewProgressbar owner) {
        return owner.play;
    }

    static String access$400(VideoViewProgressbar owner) {
        return owner.url;
    }

    static int access$500(VideoViewProgressbar owner) {
        return owner.time;
    }

    /**
     * Post-increment: with time at 3 this returns 3 and leaves time at 4.
     */
    static int access$508(VideoViewProgressbar owner) {
        return owner.time++;
    }

    static String access$600(VideoViewProgressbar owner) {
        return owner.path;
    }

    static String access$700(VideoViewProgressbar owner) {
        return owner.title;
    }

    static LoadingProgress access$800(VideoViewProgressbar owner) {
        return owner.pbLoading;
    }

    /**
     * Passes through the isRegist guard, so calling it after a cached start still registers only
     * once.
     */
    static void access$900(VideoViewProgressbar owner) {
        owner.registBroadcastReceiver();
    }

    public VideoViewProgressbar(Context context) {
        this(context, null);
    }

    public VideoViewProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Views are looked up only after inflate(). Listeners are attached last, once every field they
     * read is set.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.base_video_control_progressbar, this);
        mFullVideoView = (AutoVideoView) findViewById(R.id.video_control_progressbar_movie);
        mProgressBar = (ProgressBar) findViewById(R.id.video_control_progressbar);
        play = (ImageView) findViewById(R.id.video_control_progressbar_play);
        pbLoading = (LoadingProgress) findViewById(R.id.video_control_progressbar_loading);
        fullBlur = (ImageView) findViewById(R.id.video_control_full_blur);
        loadBlur = (ImageView) findViewById(R.id.video_control_load_blur);
        mFullVideoView.setOnPreparedListener(new VideoViewProgressbar$1(this));
        mFullVideoView.setOnCompletionListener(new VideoViewProgressbar$2(this));
        mFullVideoView.setOnInfoListener(new VideoViewProgressbar$3(this));
        setOnClickListener(new VideoViewProgressbar$4(this));
        mFullVideoView.setOnErrorListener(new VideoViewProgressbar$5(this));
    }


    /**
     * status is a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setVideoviewStatus(int status) {
        mFullVideoView.setVisibility(status);
    }

    public void setLoadBlurStatus(int status){
        loadBlur.setVisibility(status);
    }

    public void setVideoPath(String path, String title) {
        this.path = path;
        this.title = title;
        // The cache file is named by title alone. An SD root of "/sdcard" and title "a.mp4" give
        // "/sdcard/wuse/video/a.mp4". Two videos with the same title share one file, and a null
        // title becomes the file name "null".
        url = SDCardUtils.getSDCardPath() + "/" + "wuse" + "/video" + "/" + title;
        File file = new File(url);
        // A file already on disk plays at once, with no download and no loading animation.
        if (file.exists()) {
            mFullVideoView.setVideoPath(url);
            mFullVideoView.start();
            registBroadcastReceiver();

        } else {
            pbLoading.setVisibility(View.VISIBLE);
            // The local file path is passed first and the remote path second. Progress reaches the
            // $6 callback and the outcome reaches $7.
            RxVolley.download(url, path, new VideoViewProgressbar$6(this), new VideoViewProgressbar$7(this));

        }

    }

    public void setFullBlur(String uri) {
        // Both blur loaders decode at 50 by 50 and show icon_blur_error while loading and on
        // failure.
        Glide.with(getContext()).load(uri).bitmapTransform(new BlurTransformation(getContext(), 25)).placeholder(R.drawable.icon_blur_error).error(R.drawable.icon_blur_error).override(50, 50).into(fullBlur);
    }

    public void setLoadBlur(String uri) {
        Glide.with(getContext()).load(uri).bitmapTransform(new BlurTransformation(getContext(), 25)).placeholder(R.drawable.icon_blur_error).error(R.drawable.icon_blur_error).override(50, 50).into(loadBlur);
    }

    public void resumeVideo() {
        mFullVideoView.start();
    }

    public boolean isPlay(){
        return mFullVideoView.isPlaying();
    }

    /* 控制加载图片 */
    public void setLoadBlur(int visability) {
        // Overloads setLoadBlur(String). An int argument lands here and only changes visibility;
        // it loads no image.
        loadBlur.setVisibility(visability);
    }


    /**
     * Holds the owner weakly so queued messages do not keep the view alive. get() can return null
     * by the time a message is handled.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VideoViewProgressbar> mActivity;

        // Left from the packer; fixHelper is a plain stand-in that binds nothing
        static {
            fixHelper.fixfunc(new int[]{3946, 3947});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public MyHandler(VideoViewProgressbar activity) {
            mActivity = new WeakReference<VideoViewProgressbar>(activity);
        }

        /**
         * One progress tick: shows the played share of the video (0-100) on mProgressBar and
         * ticks again every 100 ms while the video plays.
         */
        @Override
        public void handleMessage(Message msg) {
            VideoViewProgressbar owner = mActivity.get();
            if (owner == null) {
                return;
            }
            AutoVideoView video = access$100(owner);
            int duration = video.getDuration();
            if (duration > 0) {
                access$1000(owner).setProgress(video.getCurrentPosition() * 100 / duration);
            }
            removeMessages(0);
            if (video.isPlaying()) {
                sendEmptyMessageDelayed(0, 100);
            }
        }
    }

    /**
     * 动态注册广播
     */
    private void registBroadcastReceiver() {
        // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, so it cannot
        // move to the manifest.
        if (!isRegist) {
            IntentFilter intent = new IntentFilter();
            intent.addAction(Intent.ACTION_SCREEN_OFF);
            mBatInfoReceiver2 = new VideoViewProgressbar$8(this);
            // It stays registered on getContext() until unRegistBroadcastReceiver runs. This class
            // never calls that itself, so the owner must.
            getContext().registerReceiver(mBatInfoReceiver2, intent);
            isRegist = true;
        }

    }

    public void unRegistBroadcastReceiver() {
        // Clearing the field makes a repeat call a no-op. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (mBatInfoReceiver2 != null) {
            getContext().unregisterReceiver(mBatInfoReceiver2);
            mBatInfoReceiver2 = null;
            isRegist = false;
        }
    }

}
