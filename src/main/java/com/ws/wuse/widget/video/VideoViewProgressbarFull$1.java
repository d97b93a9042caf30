package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ali.fixHelper;

/**
 * Prepared callback for mFullVideoView. It holds its owner strongly through this$0 and uses the
 * access methods.
 */
class VideoViewProgressbarFull$1
  implements MediaPlayer.OnPreparedListener
{
  VideoViewProgressbarFull this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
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

  /**
   * Hides the play button and starts the progress ticks.
   */
  public void onPrepared(MediaPlayer mp)
  {
    VideoViewProgressbarFull.access$200(this$0).setVisibility(View.GONE);
    ((Handler) VideoViewProgressbarFull.access$000(this$0)).sendEmptyMessage(0);
  }
}
