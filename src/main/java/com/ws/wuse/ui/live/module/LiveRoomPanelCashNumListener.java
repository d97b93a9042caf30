/*
 * Finishes the balance request from LiveRoomPanel.setCashNum. The fallback is the given amount
 * plus the model's balance, read when the listener is built; setCashNum(0) with a stored 12 gives
 * 12. A readable content.cashNum in the reply, say 30, replaces it, while errors keep the
 * fallback. onFinish stores the number on the model and appends it after the icon.
 */
package com.ws.wuse.ui.live.module;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSON;
import com.ws.base.utils.L;
import com.ws.wuse.http.BaseRequestListener;

class LiveRoomPanelCashNumListener extends BaseRequestListener<String> {
    final LiveRoomPanel outer;
    final int cashNum;
    final SpannableStringBuilder msp;
    int cash;

    LiveRoomPanelCashNumListener(LiveRoomPanel outer, int cashNum, SpannableStringBuilder msp) {
        super();
        this.outer = outer;
        this.cashNum = cashNum;
        this.msp = msp;
        this.cash = cashNum + this.outer.model.getCashNum();
    }

    public void onStart() {
    }

    public void onSuccess(String result) {
        L.e("getUserCashNum result = " + result);

        try {
            this.cash = JSON.parseObject(result).getJSONObject("content").getIntValue("cashNum");
        } catch (Exception e) {
        }

    }

    public void onError(int errorNo, String strMsg) {
    }

    public void onFinish() {
        super.onFinish();
        this.outer.model.setCashNum(this.cash);
        this.msp.append(" " + this.outer.model.getCashNum());
        this.outer.mTvRedbagNum.setText(this.msp);
    }
}
