package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Prepared callback for mFullVideoView. It holds its owner strongly through this$0 and reads
 * fields through the access methods.
 */
class VideoViewProgressbar$1 implements MediaPlayer.OnPreparedListener
{
  VideoViewProgressbar this$0;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 4387, 4388 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$1(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public native void onPrepared(MediaPlayer mp);
}
