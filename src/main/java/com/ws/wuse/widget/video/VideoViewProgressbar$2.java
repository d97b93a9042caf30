package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ali.fixHelper;

/**
 * Completion callback for mFullVideoView: shows the play button again and lets one last progress
 * tick show the end. Under the MediaPlayer contract it also runs after an error whose handler
 * returned false.
 */
class VideoViewProgressbar$2 implements MediaPlayer.OnCompletionListener
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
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

  public void onCompletion(MediaPlayer mp)
  {
    VideoViewProgressbar.access$300(this$0).setVisibility(View.VISIBLE);
    ((Handler) VideoViewProgressbar.access$000(this$0)).sendEmptyMessage(0);
  }
}
