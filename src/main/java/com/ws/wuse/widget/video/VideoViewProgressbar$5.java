package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Error callback for mFullVideoView. Returning false from onError makes the player call the
 * completion listener as well.
 */
class VideoViewProgressbar$5 implements MediaPlayer.OnErrorListener
{
  VideoViewProgressbar this$0;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 4152, 4153 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$5(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public native boolean onError(MediaPlayer mp, int what, int extra);
}
