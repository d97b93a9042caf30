package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.ws.wuse.http.BaseStringRequestListener;

/**
 * Callback for the delDynamic request sent from dialog_btn_right. All three callbacks are native
 * methods with no Java body.
 */
class VideoDetailActivity$3
        extends BaseStringRequestListener {
    VideoDetailActivity this$0;

    static {
        fixHelper.fixfunc(new int[]{637, 638, 639, 640});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    VideoDetailActivity$3(VideoDetailActivity activity) {
        this.this$0 = activity;
    }

    public native void onError(int errorNo, String strMsg);

    public native void onStart();

    public native void onSuccess();
}
