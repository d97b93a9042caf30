/*
 * Summary screen shown when a live broadcast ends. It reads an optional "reason" string and a
 * ChannelModel from the launching intent and shows the reason in a warning dialog. It then fills
 * the delegate with the viewer count, red-bag cash count and duration, and offers two exits. Going
 * home posts a RefreshLiveEvent before finishing, while going back to live opens
 * CreateLiveActivity through goThenKill.
 */
package com.ws.wuse.ui.live;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.ws.base.utils.DateUtils;
import com.ws.wuse.R;
import com.ws.wuse.events.RefreshLiveEvent;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.NormalTipDialog;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveRecordOverActivity extends BaseFrameAvtivity<LiveRecordOverDelegate> implements View.OnClickListener {

    @Override
    protected Class<LiveRecordOverDelegate> getDelegateClass() {
        return LiveRecordOverDelegate.class;
    }

    @Override
    protected void initViews() {

        String reason = getIntent().getStringExtra("reason");
        // The warning dialog appears only when a non-empty reason was passed, and its single
        // button just dismisses it.
        if (!TextUtils.isEmpty(reason)) {
            new NormalTipDialog.Builder(LiveRecordOverActivity.this).setTitle("警告")
                    .setMessage(reason)
                    .setRightButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
        ChannelModel model = getIntent().getParcelableExtra("model");
        // Without a model there is nothing to show, so the screen closes itself.
        if (model != null) {
            viewDelegate.setLineNumText(model.getLookNum() + "");
            viewDelegate.setMoneyNumText(model.getCashNum() + "");
            // Duration is end minus start time, cast to int before formatting. For example, start
            // 1000 and end 4600 pass 3600 to DateUtils.formateTime with "00:00:00" as its second
            // argument.
            viewDelegate.setLiveTimeText(DateUtils.formateTime((int) (model.getEndTime() - model.getStartTime()), "00:00:00"));
        } else {
            finish();
        }

    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.btn_back_home, R.id.btn_back_live);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_home) {
            HermesEventBus.getDefault().post(new RefreshLiveEvent());
            finish();

        } else if (v.getId() == R.id.btn_back_live) {
            goThenKill(CreateLiveActivity.class);

        }
    }
}
