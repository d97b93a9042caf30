package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Completion callback for mFullVideoView. Under the MediaPlayer contract it also runs after an
 * error whose handler returned false.
 */
class VideoViewProgressbar$2 implements MediaPlayer.OnCompletionListener
{
  VideoViewProgressbar this$0;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 4320, 4321 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$2(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public native void onCompletion(MediaPlayer mp);
}
