package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.rxvolley.client.HttpCallback;

import java.io.File;

/**
 * Result callback for the download started in setVideoPath. onFailure receives an error number and
 * a message and drops the partial file; onFinish (after success or failure) hides the loading
 * animation and plays the file if it is there.
 */
class VideoViewProgressbar$7 extends HttpCallback
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 3924, 3925, 3926 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$7(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public void onFailure(int errorNo, String strMsg)
  {
    super.onFailure(errorNo, strMsg);
    new File(VideoViewProgressbar.access$400(this$0)).delete();
  }

  public void onFinish()
  {
    super.onFinish();
    VideoViewProgressbar.access$800(this$0).setVisibility(View.GONE);
    String url = VideoViewProgressbar.access$400(this$0);
    if (new File(url).exists())
    {
      AutoVideoView video = VideoViewProgressbar.access$100(this$0);
      video.setVideoPath(url);
      video.start();
      VideoViewProgressbar.access$900(this$0);
    }
  }
}
