package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.ali.fixHelper;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.widget.dialog.HintStrongDialog;

/**
 * Click handler for the popup's report or delete entry, as PhotoDetailActivity has it inline: the
 * owner gets a delete confirmation whose buttons call back into the activity's onClick
 * (dialog_btn_left / dialog_btn_right); anyone else opens ReportActivity with "id,12,4".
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

    public void onClick(View view) {
        if (VideoDetailActivity.access$000(this$0).getUserId() == UserInfoCache.getInstance().getUserId()) {
            VideoDetailActivity.access$402(this$0, new HintStrongDialog(this$0));
            VideoDetailActivity.access$400(this$0).show();
            SpannableString ss = new SpannableString("提示\n\n确定要删除此视频吗？");
            ss.setSpan(new AbsoluteSizeSpan(20), 0, 1, ss.length());
            ss.setSpan(new AbsoluteSizeSpan(12), 1, ss.length(), ss.length());
            VideoDetailActivity.access$400(this$0).setTextInfo(ss.toString(), this$0.getResources().getString(R.string.text_cancel),
                    this$0.getResources().getString(R.string.text_ok));
            VideoDetailActivity.access$400(this$0).setOnButtonClickListener(this$0);
        } else {
            this$0.startActivity(new Intent(this$0.getApplicationContext(), ReportActivity.class)
                    .putExtra("TAG", VideoDetailActivity.access$000(this$0).getId() + "," + 12 + "," + 4));
        }
        VideoDetailActivity.access$300(this$0).dismiss();
    }
}
