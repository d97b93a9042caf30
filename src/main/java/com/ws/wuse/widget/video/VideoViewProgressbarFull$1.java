package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Prepared callback for mFullVideoView. It holds its owner strongly through this$0 and uses the
 * access methods.
 */
class VideoViewProgressbarFull$1
  implements MediaPlayer.OnPreparedListener
{
  VideoViewProgressbarFull this$0;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 5796, 5797 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$1(VideoViewProgressbarFull owner)
  {
    this.this$0 = owner;
  }

  public native void onPrepared(MediaPlayer mp);
}
