package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ali.fixHelper;

/**
 * Prepared callback for mFullVideoView: hides the play button and starts the progress ticks. It
 * holds its owner strongly through this$0 and reads fields through the access methods.
 */
class VideoViewProgressbar$1 implements MediaPlayer.OnPreparedListener
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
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

  public void onPrepared(MediaPlayer mp)
  {
    VideoViewProgressbar.access$300(this$0).setVisibility(View.GONE);
    ((Handler) VideoViewProgressbar.access$000(this$0)).sendEmptyMessage(0);
  }
}
