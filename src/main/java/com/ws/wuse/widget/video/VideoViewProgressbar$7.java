package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.ws.base.rxvolley.client.HttpCallback;

/**
 * Result callback for the download started in setVideoPath. onFailure receives an error number and
 * a message.
 */
class VideoViewProgressbar$7 extends HttpCallback
{
  VideoViewProgressbar this$0;

  // Binds the native implementations of this class's methods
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

  public native void onFailure(int errorNo, String strMsg);

  public native void onFinish();
}
