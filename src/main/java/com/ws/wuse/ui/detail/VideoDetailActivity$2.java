package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click handler for the popup's report or delete entry. onClick is native, so its body is not
 * Java.
 */
class VideoDetailActivity$2
        implements View.OnClickListener {
    VideoDetailActivity this$0;

    static {
        fixHelper.fixfunc(new int[]{662, 663});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    VideoDetailActivity$2(VideoDetailActivity activity) {
        this.this$0 = activity;
    }

    public native void onClick(View view);
}
