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
import com.ws.base.rxvolley.RxVolley;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.ProgressListener;
import com.ws.base.utils.SDCardUtils;
import com.ws.base.widget.LoadingProgress;
import com.ws.wuse.R;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Full-screen counterpart of VideoViewProgressbar. It has the same cache-or-download flow and no
 * blur images, and its receiver also hears unlock.
 */
public class VideoViewProgressbarFull extends RelativeLayout
{
  /**
   * Built in a field initializer, so it exists before init() attaches the listeners.
   */
  private final MyHandler mHandler = new MyHandler(this);
  private BroadcastReceiver mBatInfoReceiver;
  private ProgressBar mProgressBar;
  private String path;
  private String url;
  private String title;
  private ImageView play;
  private AutoVideoView mFullVideoView;
  /**
   * Set together with mBatInfoReceiver. It prevents a second registration.
   */
  private boolean isRegist;
  private LoadingProgress pbLoading;

  // Accessors used by the nested listener classes below (VideoPreparedListener to
  // DownloadCallback) and MyHandler
  static MyHandler handlerOf(VideoViewProgressbarFull owner)
  {
    return owner.mHandler;
  }

  static AutoVideoView fullVideoViewOf(VideoViewProgressbarFull owner)
  {
    return owner.mFullVideoView;
  }

  static ImageView playButtonOf(VideoViewProgressbarFull owner)
  {
    return owner.play;
  }

  static String urlOf(VideoViewProgressbarFull owner)
  {
    return owner.url;
  }

  static String pathOf(VideoViewProgressbarFull owner)
  {
    return owner.path;
  }

  static String titleOf(VideoViewProgressbarFull owner)
  {
    return owner.title;
  }

  static LoadingProgress loadingProgressOf(VideoViewProgressbarFull owner)
  {
    return owner.pbLoading;
  }

  /**
   * Passes through the isRegist guard, so repeated calls register only once.
   */
  static void callRegistBroadcastReceiver(VideoViewProgressbarFull owner)
  {
    owner.registBroadcastReceiver();
  }

  static ProgressBar progressBarOf(VideoViewProgressbarFull owner)
  {
    return owner.mProgressBar;
  }

  public VideoViewProgressbarFull(Context context)
  {
    this(context, null);
  }

  public VideoViewProgressbarFull(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public VideoViewProgressbarFull(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context)
  {
    // Views are looked up only after inflate(). Listeners are attached last, once the fields they
    // read are set.
    View.inflate(context, R.layout.base_video_control_progressbar_full, this);
    this.mFullVideoView = (AutoVideoView) findViewById(R.id.video_control_full_movie);
    this.mProgressBar = (ProgressBar) findViewById(R.id.video_control_full_progressbar);
    this.play = (ImageView) findViewById(R.id.video_control_full_play);
    this.pbLoading = (LoadingProgress) findViewById(R.id.video_control_full_loading);
    this.mFullVideoView.setOnPreparedListener(new VideoPreparedListener(this));
    this.mFullVideoView.setOnCompletionListener(new VideoCompletionListener(this));
    setOnClickListener(new TogglePlayClickListener(this));
    this.mFullVideoView.setOnErrorListener(new VideoErrorListener(this));
  }

  private void registBroadcastReceiver()
  {
    if (!this.isRegist)
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_SCREEN_OFF);
      // USER_PRESENT arrives after the device is unlocked, so one receiver sees both screen-off
      // and unlock.
      filter.addAction(Intent.ACTION_USER_PRESENT);
      this.mBatInfoReceiver = new ScreenStateReceiver(this);
      getContext().registerReceiver(this.mBatInfoReceiver, filter);
      this.isRegist = true;
    }
  }

  public void unRegistBroadcastReceiver()
  {
    // Clearing the field makes a repeat call a no-op. unregisterReceiver throws for a receiver
    // that is not registered.
    if (this.mBatInfoReceiver != null)
    {
      getContext().unregisterReceiver(this.mBatInfoReceiver);
      this.mBatInfoReceiver = null;
      this.isRegist = false;
    }
  }

  public void setVideoPath(String path, String title)
  {
    this.path = path;
    this.title = title;
    // The cache file is named by title alone: "/sdcard" plus "a.mp4" gives
    // "/sdcard/wuse/video/a.mp4". A null title yields "null".
    this.url = (SDCardUtils.getSDCardPath() + "/" + "wuse" + "/video" + "/" + title);
    File file = new File(this.url);
    // A cached file plays, registers the receiver and returns, so the download below never runs.
    if (file.exists())
    {
      this.mFullVideoView.setVideoPath(this.url);
      this.mFullVideoView.start();
      registBroadcastReceiver();
      return;
    }
    // The loading animation shows for the whole download.
    this.pbLoading.setVisibility(View.VISIBLE);
    // The local file path is passed first and the remote path second. Results arrive in
    // DownloadProgressListener and DownloadCallback.
    RxVolley.download(this.url, path, new DownloadProgressListener(this), new DownloadCallback(this));
  }

  public void pauseVideo()
  {
    this.mFullVideoView.pause();
  }

  public void resumeVideo()
  {
    this.mFullVideoView.start();
  }

  /**
   * Holds the owner weakly so pending messages do not keep the view alive. get() may return null.
   */
  private static class MyHandler extends Handler
  {
    private WeakReference<VideoViewProgressbarFull> mActivity;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 8966, 8967 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    public MyHandler(VideoViewProgressbarFull activity)
    {
      this.mActivity = new WeakReference<VideoViewProgressbarFull>(activity);
    }

    /**
     * One progress tick: shows the played share of the video (0-100) on mProgressBar and ticks
     * again every 100 ms while the video plays.
     */
    public void handleMessage(Message msg)
    {
      VideoViewProgressbarFull owner = this.mActivity.get();
      if (owner == null)
      {
        return;
      }
      AutoVideoView video = fullVideoViewOf(owner);
      int duration = video.getDuration();
      if (duration > 0)
      {
        progressBarOf(owner).setProgress(video.getCurrentPosition() * 100 / duration);
      }
      removeMessages(0);
      if (video.isPlaying())
      {
        sendEmptyMessageDelayed(0, 100);
      }
    }
  }

  /**
   * Prepared callback for mFullVideoView. It holds its owner strongly through the owner field and uses the
   * access methods.
   */
  static class VideoPreparedListener
    implements MediaPlayer.OnPreparedListener
  {
    VideoViewProgressbarFull owner;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 5796, 5797 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    VideoPreparedListener(VideoViewProgressbarFull owner)
    {
      this.owner = owner;
    }

    /**
     * Hides the play button and starts the progress ticks.
     */
    public void onPrepared(MediaPlayer mp)
    {
      VideoViewProgressbarFull.playButtonOf(owner).setVisibility(View.GONE);
      ((Handler) VideoViewProgressbarFull.handlerOf(owner)).sendEmptyMessage(0);
    }
  }

  /**
   * Completion callback for mFullVideoView. It also runs after an error whose handler returned
   * false, per the MediaPlayer contract.
   */
  static class VideoCompletionListener implements MediaPlayer.OnCompletionListener
  {
    VideoViewProgressbarFull owner;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 5803, 5804 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    VideoCompletionListener(VideoViewProgressbarFull owner)
    {
      this.owner = owner;
    }

    /**
     * Shows the play button again and lets one last progress tick show the end.
     */
    public void onCompletion(MediaPlayer mp)
    {
      VideoViewProgressbarFull.playButtonOf(owner).setVisibility(View.VISIBLE);
      ((Handler) VideoViewProgressbarFull.handlerOf(owner)).sendEmptyMessage(0);
    }
  }

  /**
   * Click handler set on the whole layout, so a tap anywhere in the widget reaches onClick.
   */
  static class TogglePlayClickListener implements View.OnClickListener
  {
    VideoViewProgressbarFull owner;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 5823, 5824 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    TogglePlayClickListener(VideoViewProgressbarFull owner)
    {
      this.owner = owner;
    }

    /**
     * Pauses a playing video and shows the play button, or plays it again and hides the button.
     */
    public void onClick(View v)
    {
      AutoVideoView video = VideoViewProgressbarFull.fullVideoViewOf(owner);
      if (video.isPlaying())
      {
        video.pause();
        VideoViewProgressbarFull.playButtonOf(owner).setVisibility(View.VISIBLE);
      }
      else
      {
        video.start();
        VideoViewProgressbarFull.playButtonOf(owner).setVisibility(View.GONE);
        ((Handler) VideoViewProgressbarFull.handlerOf(owner)).sendEmptyMessage(0);
      }
    }
  }

  /**
   * Error callback for mFullVideoView. Returning false from onError makes the player also call the
   * completion listener.
   */
  static class VideoErrorListener implements MediaPlayer.OnErrorListener
  {
    VideoViewProgressbarFull owner;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 5684, 5685 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    VideoErrorListener(VideoViewProgressbarFull owner)
    {
      this.owner = owner;
    }

    /**
     * Takes the cached file as broken: RedownloadTask deletes it and downloads it
     * again. Returns true, so the completion listener is not called as well.
     */
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
      new RedownloadTask(this).execute();
      return true;
    }
  }

  /**
   * Task tied to the error listener through the parent field. doInBackground runs on a worker thread;
   * onPostExecute runs on the main thread with a null result.
   */
  static class RedownloadTask extends AsyncTask<Void, Void, Void>
  {
    VideoErrorListener parent;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 7621, 7622, 7623, 7624, 7625 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    RedownloadTask(VideoErrorListener listener)
    {
      this.parent = listener;
    }

    /**
     * Deletes the broken cached file on a worker thread.
     */
    protected Void doInBackground(Void[] voids)
    {
      new File(VideoViewProgressbarFull.urlOf(parent.owner)).delete();
      return null;
    }

    /**
     * Downloads the video again on the main thread.
     */
    protected void onPostExecute(Void result)
    {
      VideoViewProgressbarFull owner = parent.owner;
      owner.setVideoPath(VideoViewProgressbarFull.pathOf(owner), VideoViewProgressbarFull.titleOf(owner));
    }
  }

  /**
   * Receiver for screen-off and user-present broadcasts. onReceive runs on the main thread and must
   * return quickly to avoid blocking.
   */
  static class ScreenStateReceiver extends BroadcastReceiver
  {
    VideoViewProgressbarFull owner;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 5736, 5737 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    ScreenStateReceiver(VideoViewProgressbarFull owner)
    {
      this.owner = owner;
    }

    /**
     * Screen off pauses the video and shows the play button; unlock plays it on.
     */
    public void onReceive(Context context, Intent intent)
    {
      AutoVideoView video = VideoViewProgressbarFull.fullVideoViewOf(owner);
      if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
      {
        video.pause();
        VideoViewProgressbarFull.playButtonOf(owner).setVisibility(View.VISIBLE);
      }
      else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
      {
        video.start();
        VideoViewProgressbarFull.playButtonOf(owner).setVisibility(View.GONE);
        ((Handler) VideoViewProgressbarFull.handlerOf(owner)).sendEmptyMessage(0);
      }
    }
  }

  /**
   * Progress callback for the download started in setVideoPath. It receives the bytes transferred so
   * far and the total size.
   */
  static class DownloadProgressListener implements ProgressListener
  {
    VideoViewProgressbarFull owner;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 5111, 5112 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    DownloadProgressListener(VideoViewProgressbarFull owner)
    {
      this.owner = owner;
    }

    /**
     * The loading animation shows for the whole download, so no byte count is shown.
     */
    public void onProgress(long transferredBytes, long totalSize)
    {
    }
  }

  /**
   * Result callback for the download started in setVideoPath. onFailure receives an error number and
   * a message string.
   */
  static class DownloadCallback extends HttpCallback
  {
    VideoViewProgressbarFull owner;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing
    static
    {
      fixHelper.fixfunc(new int[] { 5170, 5171, 5172 });
      if (Build.VERSION.SDK_INT <= 0)
      {
        Exists0.class.toString();
      }
    }

    DownloadCallback(VideoViewProgressbarFull owner)
    {
      this.owner = owner;
    }

    /**
     * Drops the partial file, so onFinish does not play it.
     */
    public void onFailure(int errorNo, String strMsg)
    {
      super.onFailure(errorNo, strMsg);
      new File(VideoViewProgressbarFull.urlOf(owner)).delete();
    }

    /**
     * Runs after success or failure: hides the loading animation and plays the file if it is there.
     */
    public void onFinish()
    {
      super.onFinish();
      VideoViewProgressbarFull.loadingProgressOf(owner).setVisibility(View.GONE);
      String url = VideoViewProgressbarFull.urlOf(owner);
      if (new File(url).exists())
      {
        AutoVideoView video = VideoViewProgressbarFull.fullVideoViewOf(owner);
        video.setVideoPath(url);
        video.start();
        VideoViewProgressbarFull.callRegistBroadcastReceiver(owner);
      }
    }
  }
}
