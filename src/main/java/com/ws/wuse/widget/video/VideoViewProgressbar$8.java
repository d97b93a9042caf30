package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Screen-off receiver created in registBroadcastReceiver: pauses a playing video and shows the play
 * button. onReceive runs on the main thread and must return quickly.
 */
class VideoViewProgressbar$8 extends BroadcastReceiver
{
  VideoViewProgressbar this$0;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
  static
  {
    fixHelper.fixfunc(new int[] { 3846, 3847 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$8(VideoViewProgressbar owner)
  {
    this.this$0 = owner;
  }

  public void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && VideoViewProgressbar.access$100(this$0).isPlaying())
    {
      VideoViewProgressbar.access$100(this$0).pause();
      VideoViewProgressbar.access$300(this$0).setVisibility(View.VISIBLE);
    }
  }
}
