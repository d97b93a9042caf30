/*
 * View holder for the broadcast-end summary. initWidget binds three TextViews from
 * activity_live_record_over, and each setter wraps the string it receives in a fixed label, so the
 * setters may run only after initWidget.
 */
package com.ws.wuse.ui.live;

import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class LiveRecordOverDelegate extends AppDelegate {

    private TextView mLiveTimeTv;
    private TextView mLineNumTv;
    private TextView mMoneyNumTv;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_live_record_over;
    }

    @Override
    public void initWidget() {
        mLiveTimeTv = get(R.id.tv_live_time);
        mLineNumTv = get(R.id.tv_line_num);
        mMoneyNumTv = get(R.id.tv_money_num);
    }

    public void setLiveTimeText(String time) {
        mLiveTimeTv.setText("时长" + " " + time);
    }

    public void setLineNumText(String num) {
        mLineNumTv.setText(num + "人看过");
    }

    public void setMoneyNumText(String money) {
        mMoneyNumTv.setText("共收获" + money + "红包");
    }
}
