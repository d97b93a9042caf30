/*
 * Handles the outcome of one group send. On success, the message the SDK returns is saved through
 * the panel's save pipeline, and the input box is emptied for text and barrage sends. Errors are
 * only logged, leaving the typed text in place.
 */
package com.ws.wuse.ui.live.module;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.ws.base.utils.L;
import com.ws.wuse.model.LiveChatMsgModel;

class LiveRoomPanelSendCallback implements TIMValueCallBack<TIMMessage> {
    final LiveRoomPanel outer;
    final LiveChatMsgModel model;

    LiveRoomPanelSendCallback(LiveRoomPanel outer, LiveChatMsgModel model) {
        this.outer = outer;
        this.model = model;
    }

    public void onError(int code, String desc) {
        L.e("sendMessage error code = " + code + " : s =" + desc + " : mRoomId = " + this.outer.mRoomId);
    }

    public void onSuccess(TIMMessage msg) {
        LiveRoomPanel.callSaveMessage(this.outer, msg);
        L.e("sendMessage onSuccess message = " + this.model.toString());
        if(this.model.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_BarrageMsg || this.model.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_TextMsg) {
            this.outer.mEtMessage.setText((CharSequence)null);
        }

    }
}
