package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click handler for the whole widget. It is set on the layout itself, not on the play image.
 */
class VideoViewProgressbar$4 implements View.OnClickListener
{
  VideoViewProgressbar this$0;

  // Binds the native implementations of this class's methods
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

  public native void onClick(View v);
}
