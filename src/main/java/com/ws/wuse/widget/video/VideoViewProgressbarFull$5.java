package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ali.fixHelper;

/**
 * Receiver for screen-off and user-present broadcasts. onReceive runs on the main thread and must
 * return quickly to avoid blocking.
 */
class VideoViewProgressbarFull$5 extends BroadcastReceiver
{
  VideoViewProgressbarFull this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 5736, 5737 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$5(VideoViewProgressbarFull owner)
  {
    this.this$0 = owner;
  }

  /**
   * Screen off pauses the video and shows the play button; unlock plays it on.
   */
  public void onReceive(Context context, Intent intent)
  {
    AutoVideoView video = VideoViewProgressbarFull.access$100(this$0);
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
    {
      video.pause();
      VideoViewProgressbarFull.access$200(this$0).setVisibility(View.VISIBLE);
    }
    else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
    {
      video.start();
      VideoViewProgressbarFull.access$200(this$0).setVisibility(View.GONE);
      ((Handler) VideoViewProgressbarFull.access$000(this$0)).sendEmptyMessage(0);
    }
  }
}
