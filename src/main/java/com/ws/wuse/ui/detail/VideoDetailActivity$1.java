package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.utils.T;
import com.ws.wuse.widget.dialog.ShareDialog;

/**
 * Click handler for the popup's share entry, as PhotoDetailActivity has it inline: red bag items
 * cannot be shared; otherwise the share dialog opens on shareUrl and the popup closes.
 */
class VideoDetailActivity$1
        implements View.OnClickListener {
    VideoDetailActivity this$0;

    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{687, 688});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    VideoDetailActivity$1(VideoDetailActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        if (VideoDetailActivity.access$000(this$0).getRedFlag() == 1) {
            T.showLong(this$0.getApplicationContext(), "红包动态不可以分享");
        } else {
            if (!TextUtils.isEmpty(VideoDetailActivity.access$100(this$0))) {
                VideoDetailActivity.access$202(this$0, new ShareDialog(this$0, VideoDetailActivity.access$100(this$0),
                        "拒绝浮夸，我的大片我做主，赶快来围观!", "拒绝浮夸，我的大片我做主，赶快来围观!"));
                VideoDetailActivity.access$200(this$0).show();
            }
            VideoDetailActivity.access$300(this$0).dismiss();
        }
    }
}
