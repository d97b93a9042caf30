package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.rxvolley.client.HttpCallback;

import java.io.File;

/**
 * Result callback for the download started in setVideoPath. onFailure receives an error number and
 * a message string.
 */
class VideoViewProgressbarFull$7 extends HttpCallback
{
  VideoViewProgressbarFull this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 5170, 5171, 5172 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$7(VideoViewProgressbarFull owner)
  {
    this.this$0 = owner;
  }

  /**
   * Drops the partial file, so onFinish does not play it.
   */
  public void onFailure(int errorNo, String strMsg)
  {
    super.onFailure(errorNo, strMsg);
    new File(VideoViewProgressbarFull.access$300(this$0)).delete();
  }

  /**
   * Runs after success or failure: hides the loading animation and plays the file if it is there.
   */
  public void onFinish()
  {
    super.onFinish();
    VideoViewProgressbarFull.access$600(this$0).setVisibility(View.GONE);
    String url = VideoViewProgressbarFull.access$300(this$0);
    if (new File(url).exists())
    {
      AutoVideoView video = VideoViewProgressbarFull.access$100(this$0);
      video.setVideoPath(url);
      video.start();
      VideoViewProgressbarFull.access$700(this$0);
    }
  }
}
