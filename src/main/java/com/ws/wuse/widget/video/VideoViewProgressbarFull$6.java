package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.ws.base.rxvolley.client.ProgressListener;

/**
 * Progress callback for the download started in setVideoPath. It receives the bytes transferred so
 * far and the total size.
 */
class VideoViewProgressbarFull$6 implements ProgressListener
{
  VideoViewProgressbarFull this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 5111, 5112 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$6(VideoViewProgressbarFull owner)
  {
    this.this$0 = owner;
  }

  /**
   * The loading animation shows for the whole download, so no byte count is shown.
   */
  public void onProgress(long transferredBytes, long totalSize)
  {
  }
}
