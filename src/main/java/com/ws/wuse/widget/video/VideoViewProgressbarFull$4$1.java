package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.AsyncTask;
import android.os.Build;

import com.ali.fixHelper;

import java.io.File;

/**
 * Task tied to the error listener through this$1. doInBackground runs on a worker thread;
 * onPostExecute runs on the main thread with a null result.
 */
class VideoViewProgressbarFull$4$1 extends AsyncTask<Void, Void, Void>
{
  VideoViewProgressbarFull$4 this$1;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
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

  /**
   * Deletes the broken cached file on a worker thread.
   */
  protected Void doInBackground(Void[] voids)
  {
    new File(VideoViewProgressbarFull.access$300(this$1.this$0)).delete();
    return null;
  }

  /**
   * Downloads the video again on the main thread.
   */
  protected void onPostExecute(Void result)
  {
    VideoViewProgressbarFull owner = this$1.this$0;
    owner.setVideoPath(VideoViewProgressbarFull.access$400(owner), VideoViewProgressbarFull.access$500(owner));
  }
}
