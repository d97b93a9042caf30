package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.AsyncTask;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Task tied to the error listener through this$1. doInBackground runs on a worker thread;
 * onPostExecute runs on the main thread with a null result.
 */
class VideoViewProgressbarFull$4$1 extends AsyncTask<Void, Void, Void>
{
  VideoViewProgressbarFull$4 this$1;

  // Binds the native implementations of this class's methods
  static
  {
    fixHelper.fixfunc(new int[] { 7621, 7622, 7623, 7624, 7625 });
    if (Build.VERSION.SDK_INT <= 0)
    {
      Exists0.class.toString();
    }
  }

  VideoViewProgressbarFull$4$1(VideoViewProgressbarFull$4 listener)
  {
    this.this$1 = listener;
  }

  protected native Void doInBackground(Void[] voids);

  protected native void onPostExecute(Void result);
}
