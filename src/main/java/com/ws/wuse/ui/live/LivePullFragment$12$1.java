package com.ws.wuse.ui.live;

import com.alibaba.fastjson.JSON;
import com.ws.base.utils.L;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.http.BaseRequestListener;

class LivePullFragment$12$1 extends BaseRequestListener<String> {
    final BalanceListener parent;

    LivePullFragment$12$1(BalanceListener parent) {
        super();
        this.parent = parent;
    }

    public void onStart() {
    }

    public void onSuccess(String result) {
        L.e("input result = " + result);
        // Only stat 0 counts as sent: the panel announces the red packet with the current count,
        // then the count grows by one.
        if (JSON.parseObject(result).getIntValue("stat") == 0) {
            LivePullFragment fragment = parent.fragment;
            fragment.isSendingMoney = false;
            fragment.mLiveRoomPanel.sendLuckMoneyMessage(fragment.mCurrentRedbag, fragment.mCureentRedbagCount, false);
            fragment.mCureentRedbagCount++;
            LiveChatManager.getInstance().sendNotice(1, "" + fragment.model.getUserId());
            // Category 3 with type 1 also sends the king red packet message.
            if (fragment.mLiveRoomPanel != null && fragment.mCurrentRedbag.getCategoryId() == 3
                    && fragment.mCurrentRedbag.getType() == 1) {
                fragment.mLiveRoomPanel.sendKingRedbag();
            }
        }
    }

    public void onError(int errorNo, String strMsg) {
    }
}
