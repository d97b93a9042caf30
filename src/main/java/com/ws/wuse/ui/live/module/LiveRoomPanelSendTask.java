/*
 * Runs off the main thread with trimmed, nonempty text. It sends the text as a barrage through the
 * balance check when the checkbox is ticked, otherwise as a plain text message to the room.
 */
package com.ws.wuse.ui.live.module;

import com.ws.wuse.model.LiveChatMsgModel;

class LiveRoomPanelSendTask implements Runnable {
    final LiveRoomPanel outer;
    final String finalContent;

    LiveRoomPanelSendTask(LiveRoomPanel outer, String finalContent) {
        this.outer = outer;
        this.finalContent = finalContent;
    }

    public void run() {
        if(this.outer.mCb.isChecked()) {
            this.outer.sendBarrageMsg(this.finalContent);
        } else {
            this.outer.sendMessage(LiveChatMsgModel.createTextMsg(this.outer.mRoomId, this.finalContent));
        }

    }
}
