package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.ws.base.rxvolley.client.ProgressListener;

/**
 * Progress callback for the download started in setVideoPath. It receives the bytes transferred so
 * far and the total size; the loading animation shows for the whole download, so no count is
 * shown.
 */
class VideoViewProgressbar$6 implements ProgressListener
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 4005, 4006 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$6(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public void onProgress(long transferredBytes, long totalSize)
  {
  }
}
