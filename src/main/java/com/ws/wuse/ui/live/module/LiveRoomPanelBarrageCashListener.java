/*
 * Handles the reply to the red bag balance check made before a paid barrage. When stat is 0 and
 * content.balance is positive, it asks HttpApi.sendCash for the panel's room, and the nested
 * listener puts the barrage text into the live chat. Otherwise the user gets a low-balance toast.
 */
package com.ws.wuse.ui.live.module;

import com.alibaba.fastjson.JSON;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LiveChatMsgModel;

class LiveRoomPanelBarrageCashListener extends BaseRequestListener<String> {
    final LiveRoomPanel outer;
    final String content;

    LiveRoomPanelBarrageCashListener(LiveRoomPanel outer, String content) {
        super();
        this.outer = outer;
        this.content = content;
    }

    public void onStart() {
    }

    /**
     * Both conditions must pass, so a stat 0 reply with a balance of 0 still counts as too little
     * balance.
     */
    public void onSuccess(String result) {
        L.e("input result = " + result);
        int stat = JSON.parseObject(result).getIntValue("stat");
        int balance = JSON.parseObject(result).getJSONObject("content").getIntValue("balance");
        if(stat == 0 && balance > 0) {
            HttpApi.getInstance().sendCash("1", this.outer.mRoomId, 1, 14, new BarrageSendListener(this));
        } else {
            T.showLong(this.outer.mContext, "红包余额不足");
        }

    }

    public void onError(int errorNo, String strMsg) {
    }

    static class BarrageSendListener extends BaseRequestListener<String> {
        final LiveRoomPanelBarrageCashListener outer;

        BarrageSendListener(LiveRoomPanelBarrageCashListener outer) {
            super();
            this.outer = outer;
        }

        /**
         * The barrage message is sent into the room as soon as the cash request starts, not when
         * its reply arrives; onSuccess only logs the reply.
         */
        public void onStart() {
            this.outer.outer.sendMessage(LiveChatMsgModel.createBarrageMsg(this.outer.outer.mRoomId, this.outer.content));
        }

        public void onSuccess(String result) {
            L.e("input result = " + result);
        }

        public void onError(int errorNo, String strMsg) {
        }
    }
}
