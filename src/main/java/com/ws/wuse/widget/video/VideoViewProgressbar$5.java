package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Error callback for mFullVideoView. The cached file is taken as broken: up to 3 times (counted in
 * time) VideoViewProgressbar$5$1 deletes it and downloads it again; after that the play button
 * shows. It returns true, so the player does not call the completion listener as well.
 */
class VideoViewProgressbar$5 implements MediaPlayer.OnErrorListener
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 4152, 4153 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$5(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    if (VideoViewProgressbar.access$500(this$0) < 3)
    {
      VideoViewProgressbar.access$508(this$0);
      new VideoViewProgressbar$5$1(this).execute();
    }
    else
    {
      VideoViewProgressbar.access$800(this$0).setVisibility(View.GONE);
      VideoViewProgressbar.access$300(this$0).setVisibility(View.VISIBLE);
    }
    return true;
  }
}
