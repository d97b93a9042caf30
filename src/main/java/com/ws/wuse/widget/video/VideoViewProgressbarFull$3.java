package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click handler set on the whole layout, so a tap anywhere in the widget reaches onClick.
 */
class VideoViewProgressbarFull$3 implements View.OnClickListener
{
  VideoViewProgressbarFull this$0;

  // Binds the native implementations of this class's methods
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

  public native void onClick(View v);
}
