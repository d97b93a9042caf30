package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Screen-off receiver created in registBroadcastReceiver. onReceive runs on the main thread and
 * must return quickly.
 */
class VideoViewProgressbar$8 extends BroadcastReceiver
{
  VideoViewProgressbar this$0;

  // Binds the native implementations of this class's methods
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

  public native void onReceive(Context context, Intent intent);
}
