package com.ws.wuse.widget.video;

import a.does.not.Exists0;

import android.os.AsyncTask;
import android.os.Build;

import com.ali.fixHelper;

import java.io.File;

/**
 * Task tied to the error listener through this$1. doInBackground deletes the broken cached file
 * on a worker thread; onPostExecute runs on the main thread with a null result and downloads the
 * video again through setVideoPath.
 */
class VideoViewProgressbar$5$1 extends AsyncTask<Void, Void, Void>
{
  VideoViewProgressbar$5 this$1;

  // Left from the packer; fixHelper is a plain stand-in that binds nothing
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

  protected Void doInBackground(Void[] voids)
  {
    new File(VideoViewProgressbar.access$400(this$1.this$0)).delete();
    return null;
  }

  protected void onPostExecute(Void result)
  {
    VideoViewProgressbar owner = this$1.this$0;
    owner.setVideoPath(VideoViewProgressbar.access$600(owner), VideoViewProgressbar.access$700(owner));
  }
}
