package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.ws.base.utils.T;
import com.ws.wuse.http.BaseStringRequestListener;

/**
 * Callback for the delDynamic request sent from dialog_btn_right. On success the dialog closes, the
 * video's receiver is released and the screen finishes with "isDel" for the caller; an error is
 * shown as a toast.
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

    public void onError(int errorNo, String strMsg) {
        T.showLong(this$0.getApplicationContext(), strMsg);
    }

    public void onStart() {
    }

    public void onSuccess() {
        VideoDetailActivity.access$400(this$0).dismiss();
        VideoDetailActivity.access$402(this$0, null);
        ((VideoDetailDelegate) VideoDetailActivity.access$500(this$0)).getVideoDetailLayout().unRegistBroadcastReceiver();
        this$0.setResult(Activity.RESULT_OK, new Intent().putExtra("isDel", true));
        this$0.finish();
    }
}
