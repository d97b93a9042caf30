package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click handler set on the whole layout, so a tap anywhere in the widget reaches onClick.
 */
class VideoViewProgressbarFull$3 implements View.OnClickListener
{
  VideoViewProgressbarFull this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 5823, 5824 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$3(VideoViewProgressbarFull owner)
  {
    this.this$0 = owner;
  }

  /**
   * Pauses a playing video and shows the play button, or plays it again and hides the button.
   */
  public void onClick(View v)
  {
    AutoVideoView video = VideoViewProgressbarFull.access$100(this$0);
    if (video.isPlaying())
    {
      video.pause();
      VideoViewProgressbarFull.access$200(this$0).setVisibility(View.VISIBLE);
    }
    else
    {
      video.start();
      VideoViewProgressbarFull.access$200(this$0).setVisibility(View.GONE);
      ((Handler) VideoViewProgressbarFull.access$000(this$0)).sendEmptyMessage(0);
    }
  }
}
