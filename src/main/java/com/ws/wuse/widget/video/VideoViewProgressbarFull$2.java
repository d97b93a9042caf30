package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ali.fixHelper;

/**
 * Completion callback for mFullVideoView. It also runs after an error whose handler returned
 * false, per the MediaPlayer contract.
 */
class VideoViewProgressbarFull$2 implements MediaPlayer.OnCompletionListener
{
  VideoViewProgressbarFull this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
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

  /**
   * Shows the play button again and lets one last progress tick show the end.
   */
  public void onCompletion(MediaPlayer mp)
  {
    VideoViewProgressbarFull.access$200(this$0).setVisibility(View.VISIBLE);
    ((Handler) VideoViewProgressbarFull.access$000(this$0)).sendEmptyMessage(0);
  }
}
