/*
 * Holds the end-of-live views: a label for the viewer count and the follow-host button, which
 * showFocusCompereBtn both enables or disables and relabels.
 */
package com.ws.wuse.ui.live;

import android.widget.Button;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

/**
 * 直播结束Delegate
 */

public class LiveOverDelegate extends AppDelegate {

    private TextView liveNumber;
    private Button mLiveFocusCompereBtn;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_live_over;
    }

    @Override
    public void initWidget() {
        liveNumber = get(R.id.live_number);
        mLiveFocusCompereBtn = get(R.id.live_focus_compere);
    }

    public void setLiveNumber(int liveNum) {
        liveNumber.setText(liveNum + "看过");
    }

    public void showFocusCompereBtn(boolean isShow) {
        // The disabled state goes with the 已关注 label and the enabled state with 关注主播, so the text
        // always matches whether the button can be pressed.
        mLiveFocusCompereBtn.setEnabled(isShow);
        mLiveFocusCompereBtn.setText(isShow ? "关注主播" : "已关注");
    }
}
