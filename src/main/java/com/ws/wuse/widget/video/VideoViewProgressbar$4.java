package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click handler for the whole widget: pauses a playing video and shows the play button, or plays
 * it again and hides the button. It is set on the layout itself, not on the play image.
 */
class VideoViewProgressbar$4 implements View.OnClickListener
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 4248, 4249 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$4(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public void onClick(View v)
  {
    AutoVideoView video = VideoViewProgressbar.access$100(this$0);
    if (video.isPlaying())
    {
      video.pause();
      VideoViewProgressbar.access$300(this$0).setVisibility(View.VISIBLE);
    }
    else
    {
      video.start();
      VideoViewProgressbar.access$300(this$0).setVisibility(View.GONE);
      ((Handler) VideoViewProgressbar.access$000(this$0)).sendEmptyMessage(0);
    }
  }
}
