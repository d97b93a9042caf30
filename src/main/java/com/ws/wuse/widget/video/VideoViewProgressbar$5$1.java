package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.AsyncTask;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Task tied to the error listener through this$1. doInBackground runs on a worker thread;
 * onPostExecute runs on the main thread with a null result.
 */
class VideoViewProgressbar$5$1 extends AsyncTask<Void, Void, Void>
{
  VideoViewProgressbar$5 this$1;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 8646, 8647, 8648, 8649, 8650 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbar$5$1(VideoViewProgressbar$5 listener)
  {
    this.this$1 = listener;
  }

  protected native Void doInBackground(Void[] voids);

  protected native void onPostExecute(Void result);
}
