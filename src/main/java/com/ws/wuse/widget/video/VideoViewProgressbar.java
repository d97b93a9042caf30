package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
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
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.ProgressListener;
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

    // Accessors used by the nested listener classes below (VideoPreparedListener to
    // ScreenOffReceiver) and MyHandler
    static MyHandler handlerOf(VideoViewProgressbar owner) {
        return owner.mHandler;
    }

    static AutoVideoView fullVideoViewOf(VideoViewProgressbar owner) {
        return owner.mFullVideoView;
    }

    static ProgressBar progressBarOf(VideoViewProgressbar owner) {
        return owner.mProgressBar;
    }

    static ImageView loadBlurOf(VideoViewProgressbar owner) {
        return owner.loadBlur;
    }

    static ImageView playButtonOf(VideoViewProgressbar owner) {
        return owner.play;
    }

    static String urlOf(VideoViewProgressbar owner) {
        return owner.url;
    }

    static int timeOf(VideoViewProgressbar owner) {
        return owner.time;
    }

    /**
     * Post-increment: with time at 3 this returns 3 and leaves time at 4.
     */
    static int incrementTime(VideoViewProgressbar owner) {
        return owner.time++;
    }

    static String pathOf(VideoViewProgressbar owner) {
        return owner.path;
    }

    static String titleOf(VideoViewProgressbar owner) {
        return owner.title;
    }

    static LoadingProgress loadingProgressOf(VideoViewProgressbar owner) {
        return owner.pbLoading;
    }

    /**
     * Passes through the isRegist guard, so calling it after a cached start still registers only
     * once.
     */
    static void callRegistBroadcastReceiver(VideoViewProgressbar owner) {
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
        mFullVideoView.setOnPreparedListener(new VideoPreparedListener(this));
        mFullVideoView.setOnCompletionListener(new VideoCompletionListener(this));
        mFullVideoView.setOnInfoListener(new VideoInfoListener(this));
        setOnClickListener(new TogglePlayClickListener(this));
        mFullVideoView.setOnErrorListener(new VideoErrorListener(this));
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
            // DownloadProgressListener callback and the outcome reaches DownloadCallback.
            RxVolley.download(url, path, new DownloadProgressListener(this), new DownloadCallback(this));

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
            AutoVideoView video = fullVideoViewOf(owner);
            int duration = video.getDuration();
            if (duration > 0) {
                progressBarOf(owner).setProgress(video.getCurrentPosition() * 100 / duration);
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
            mBatInfoReceiver2 = new ScreenOffReceiver(this);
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

    /**
     * Prepared callback for mFullVideoView: hides the play button and starts the progress ticks. It
     * holds its owner strongly through the owner field and reads fields through the access methods.
     */
    static class VideoPreparedListener implements MediaPlayer.OnPreparedListener
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 4387, 4388 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      VideoPreparedListener(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public void onPrepared(MediaPlayer mp)
      {
        VideoViewProgressbar.playButtonOf(owner).setVisibility(View.GONE);
        ((Handler) VideoViewProgressbar.handlerOf(owner)).sendEmptyMessage(0);
      }
    }

    /**
     * Completion callback for mFullVideoView: shows the play button again and lets one last progress
     * tick show the end. Under the MediaPlayer contract it also runs after an error whose handler
     * returned false.
     */
    static class VideoCompletionListener implements MediaPlayer.OnCompletionListener
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 4320, 4321 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      VideoCompletionListener(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public void onCompletion(MediaPlayer mp)
      {
        VideoViewProgressbar.playButtonOf(owner).setVisibility(View.VISIBLE);
        ((Handler) VideoViewProgressbar.handlerOf(owner)).sendEmptyMessage(0);
      }
    }

    /**
     * Info callback for mFullVideoView: the blurred loading cover goes once the first frame renders,
     * and the loading animation shows while the player buffers. Returning true from onInfo tells the
     * player the event was handled.
     */
    static class VideoInfoListener implements MediaPlayer.OnInfoListener
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 4287, 4288 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      VideoInfoListener(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public boolean onInfo(MediaPlayer mp, int what, int extra)
      {
        switch (what)
        {
          case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            VideoViewProgressbar.loadBlurOf(owner).setVisibility(View.GONE);
            return true;
          case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            VideoViewProgressbar.loadingProgressOf(owner).setVisibility(View.VISIBLE);
            return true;
          case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            VideoViewProgressbar.loadingProgressOf(owner).setVisibility(View.GONE);
            return true;
        }
        return false;
      }
    }

    /**
     * Click handler for the whole widget: pauses a playing video and shows the play button, or plays
     * it again and hides the button. It is set on the layout itself, not on the play image.
     */
    static class TogglePlayClickListener implements View.OnClickListener
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 4248, 4249 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      TogglePlayClickListener(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public void onClick(View v)
      {
        AutoVideoView video = VideoViewProgressbar.fullVideoViewOf(owner);
        if (video.isPlaying())
        {
          video.pause();
          VideoViewProgressbar.playButtonOf(owner).setVisibility(View.VISIBLE);
        }
        else
        {
          video.start();
          VideoViewProgressbar.playButtonOf(owner).setVisibility(View.GONE);
          ((Handler) VideoViewProgressbar.handlerOf(owner)).sendEmptyMessage(0);
        }
      }
    }

    /**
     * Error callback for mFullVideoView. The cached file is taken as broken: up to 3 times (counted in
     * time) RedownloadTask deletes it and downloads it again; after that the play button
     * shows. It returns true, so the player does not call the completion listener as well.
     */
    static class VideoErrorListener implements MediaPlayer.OnErrorListener
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 4152, 4153 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      VideoErrorListener(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public boolean onError(MediaPlayer mp, int what, int extra)
      {
        if (VideoViewProgressbar.timeOf(owner) < 3)
        {
          VideoViewProgressbar.incrementTime(owner);
          new RedownloadTask(this).execute();
        }
        else
        {
          VideoViewProgressbar.loadingProgressOf(owner).setVisibility(View.GONE);
          VideoViewProgressbar.playButtonOf(owner).setVisibility(View.VISIBLE);
        }
        return true;
      }
    }

    /**
     * Task tied to the error listener through the parent field. doInBackground deletes the broken cached file
     * on a worker thread; onPostExecute runs on the main thread with a null result and downloads the
     * video again through setVideoPath.
     */
    static class RedownloadTask extends AsyncTask<Void, Void, Void>
    {
      VideoErrorListener parent;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 8646, 8647, 8648, 8649, 8650 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      RedownloadTask(VideoErrorListener listener)
      {
        this.parent = listener;
      }

      protected Void doInBackground(Void[] voids)
      {
        new File(VideoViewProgressbar.urlOf(parent.owner)).delete();
        return null;
      }

      protected void onPostExecute(Void result)
      {
        VideoViewProgressbar owner = parent.owner;
        owner.setVideoPath(VideoViewProgressbar.pathOf(owner), VideoViewProgressbar.titleOf(owner));
      }
    }

    /**
     * Progress callback for the download started in setVideoPath. It receives the bytes transferred so
     * far and the total size; the loading animation shows for the whole download, so no count is
     * shown.
     */
    static class DownloadProgressListener implements ProgressListener
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 4005, 4006 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      DownloadProgressListener(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public void onProgress(long transferredBytes, long totalSize)
      {
      }
    }

    /**
     * Result callback for the download started in setVideoPath. onFailure receives an error number and
     * a message and drops the partial file; onFinish (after success or failure) hides the loading
     * animation and plays the file if it is there.
     */
    static class DownloadCallback extends HttpCallback
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 3924, 3925, 3926 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      DownloadCallback(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public void onFailure(int errorNo, String strMsg)
      {
        super.onFailure(errorNo, strMsg);
        new File(VideoViewProgressbar.urlOf(owner)).delete();
      }

      public void onFinish()
      {
        super.onFinish();
        VideoViewProgressbar.loadingProgressOf(owner).setVisibility(View.GONE);
        String url = VideoViewProgressbar.urlOf(owner);
        if (new File(url).exists())
        {
          AutoVideoView video = VideoViewProgressbar.fullVideoViewOf(owner);
          video.setVideoPath(url);
          video.start();
          VideoViewProgressbar.callRegistBroadcastReceiver(owner);
        }
      }
    }

    /**
     * Screen-off receiver created in registBroadcastReceiver: pauses a playing video and shows the play
     * button. onReceive runs on the main thread and must return quickly.
     */
    static class ScreenOffReceiver extends BroadcastReceiver
    {
      VideoViewProgressbar owner;

      // Left from the packer; fixHelper is a plain stand-in that binds nothing
      static
      {
        fixHelper.fixfunc(new int[] { 3846, 3847 });
        if (Build.VERSION.SDK_INT <= 0)
        {
          Exists0.class.toString();
        }
      }

      ScreenOffReceiver(VideoViewProgressbar owner)
      {
        this.owner = owner;
      }

      public void onReceive(Context context, Intent intent)
      {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && VideoViewProgressbar.fullVideoViewOf(owner).isPlaying())
        {
          VideoViewProgressbar.fullVideoViewOf(owner).pause();
          VideoViewProgressbar.playButtonOf(owner).setVisibility(View.VISIBLE);
        }
      }
    }
}
