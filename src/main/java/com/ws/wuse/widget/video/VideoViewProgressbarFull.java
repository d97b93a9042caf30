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
import com.ws.base.rxvolley.RxVolley;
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

  // Accessors used by the listener classes VideoViewProgressbarFull$1 to $7 and MyHandler
  static MyHandler access$000(VideoViewProgressbarFull owner)
  {
    return owner.mHandler;
  }

  static AutoVideoView access$100(VideoViewProgressbarFull owner)
  {
    return owner.mFullVideoView;
  }

  static ImageView access$200(VideoViewProgressbarFull owner)
  {
    return owner.play;
  }

  static String access$300(VideoViewProgressbarFull owner)
  {
    return owner.url;
  }

  static String access$400(VideoViewProgressbarFull owner)
  {
    return owner.path;
  }

  static String access$500(VideoViewProgressbarFull owner)
  {
    return owner.title;
  }

  static LoadingProgress access$600(VideoViewProgressbarFull owner)
  {
    return owner.pbLoading;
  }

  /**
   * Passes through the isRegist guard, so repeated calls register only once.
   */
  static void access$700(VideoViewProgressbarFull owner)
  {
    owner.registBroadcastReceiver();
  }

  static ProgressBar access$800(VideoViewProgressbarFull owner)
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
    this.mFullVideoView.setOnPreparedListener(new VideoViewProgressbarFull$1(this));
    this.mFullVideoView.setOnCompletionListener(new VideoViewProgressbarFull$2(this));
    setOnClickListener(new VideoViewProgressbarFull$3(this));
    this.mFullVideoView.setOnErrorListener(new VideoViewProgressbarFull$4(this));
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
      this.mBatInfoReceiver = new VideoViewProgressbarFull$5(this);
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
    // 0 is View.VISIBLE, so the loading animation shows for the whole download.
    this.pbLoading.setVisibility(0);
    // The local file path is passed first and the remote path second. Results arrive in $6 and $7.
    RxVolley.download(this.url, path, new VideoViewProgressbarFull$6(this), new VideoViewProgressbarFull$7(this));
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
      AutoVideoView video = access$100(owner);
      int duration = video.getDuration();
      if (duration > 0)
      {
        access$800(owner).setProgress(video.getCurrentPosition() * 100 / duration);
      }
      removeMessages(0);
      if (video.isPlaying())
      {
        sendEmptyMessageDelayed(0, 100);
      }
    }
  }
}
