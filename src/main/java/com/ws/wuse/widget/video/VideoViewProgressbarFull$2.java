package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Completion callback for mFullVideoView. It also runs after an error whose handler returned
 * false, per the MediaPlayer contract.
 */
class VideoViewProgressbarFull$2 implements MediaPlayer.OnCompletionListener
{
  VideoViewProgressbarFull this$0;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 5803, 5804 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$2(VideoViewProgressbarFull owner)
  {
    this.this$0 = owner;
  }

  public native void onCompletion(MediaPlayer mp);
}
