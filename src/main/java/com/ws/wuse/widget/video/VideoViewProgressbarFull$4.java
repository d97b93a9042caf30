package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Error callback for mFullVideoView. Returning false from onError makes the player also call the
 * completion listener.
 */
class VideoViewProgressbarFull$4 implements MediaPlayer.OnErrorListener
{
  VideoViewProgressbarFull this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 5684, 5685 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$4(VideoViewProgressbarFull owner)
  {
    this.this$0 = owner;
  }

  /**
   * Takes the cached file as broken: VideoViewProgressbarFull$4$1 deletes it and downloads it
   * again. Returns true, so the completion listener is not called as well.
   */
  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    new VideoViewProgressbarFull$4$1(this).execute();
    return true;
  }
}
