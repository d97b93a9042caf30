package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Info callback for mFullVideoView. Returning true from onInfo tells the player the event was
 * handled.
 */
class VideoViewProgressbar$3 implements MediaPlayer.OnInfoListener
{
  VideoViewProgressbar this$0;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 4287, 4288 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$3(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public native boolean onInfo(MediaPlayer mp, int what, int extra);
}
