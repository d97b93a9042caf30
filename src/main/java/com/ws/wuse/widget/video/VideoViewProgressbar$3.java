package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Info callback for mFullVideoView: the blurred loading cover goes once the first frame renders,
 * and the loading animation shows while the player buffers. Returning true from onInfo tells the
 * player the event was handled.
 */
class VideoViewProgressbar$3 implements MediaPlayer.OnInfoListener
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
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

  public boolean onInfo(MediaPlayer mp, int what, int extra)
  {
    switch (what)
    {
      case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
        VideoViewProgressbar.access$200(this$0).setVisibility(View.GONE);
        return true;
      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
        VideoViewProgressbar.access$800(this$0).setVisibility(View.VISIBLE);
        return true;
      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        VideoViewProgressbar.access$800(this$0).setVisibility(View.GONE);
        return true;
    }
    return false;
  }
}
