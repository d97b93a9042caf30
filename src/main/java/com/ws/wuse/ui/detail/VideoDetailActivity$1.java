package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click handler for the popup's share entry. onClick is native, so its body is not Java.
 */
class VideoDetailActivity$1
        implements View.OnClickListener {
    VideoDetailActivity this$0;

    static {
        // The class initializer calls fixHelper.fixfunc before any instance is created.
        fixHelper.fixfunc(new int[]{687, 688});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    VideoDetailActivity$1(VideoDetailActivity activity) {
        this.this$0 = activity;
    }

    public native void onClick(View view);
}
