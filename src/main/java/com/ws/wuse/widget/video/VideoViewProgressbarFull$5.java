package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Receiver for screen-off and user-present broadcasts. onReceive runs on the main thread and must
 * return quickly to avoid blocking.
 */
class VideoViewProgressbarFull$5 extends BroadcastReceiver
{
  VideoViewProgressbarFull this$0;

  // Binds the native implementations of this class's methods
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

  public native void onReceive(Context context, Intent intent);
}
