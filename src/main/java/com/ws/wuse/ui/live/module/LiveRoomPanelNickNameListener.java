/*
 * Opens the user card for a tapped nick name: the gagged user's for gag and admin rows, the
 * sender's for other rows. Only positions above 0 open a card.
 */
package com.ws.wuse.ui.live.module;

import com.ws.wuse.adapter.LiveRoomMsgAdapter;
import com.ws.wuse.model.LiveChatMsgModel;

class LiveRoomPanelNickNameListener implements LiveRoomMsgAdapter.OnLiveRoomMsgLisenter {
    final LiveRoomPanel outer;

    LiveRoomPanelNickNameListener(LiveRoomPanel outer) {
        this.outer = outer;
    }

    public void onClickNickName(int position) {
        if(position > 0) {
            boolean isGadMsg = ((LiveChatMsgModel)this.outer.mDatas.get(position)).getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_GagMsg || ((LiveChatMsgModel)this.outer.mDatas.get(position)).getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_Admin;
            this.outer.showAttentionDialog(isGadMsg?((LiveChatMsgModel)this.outer.mDatas.get(position)).getGagUserId():((LiveChatMsgModel)this.outer.mDatas.get(position)).getSendUserId());
        }

    }
}
