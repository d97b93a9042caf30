/*
 * Saves live chat messages posted to this handler through the panel's saveMessage. Code 102 saves
 * directly, 101 first lowers that message's entry in the shared mapCount, and any other code is
 * ignored.
 */
package com.ws.wuse.ui.live.module;

import android.os.Handler;
import android.os.Message;

import com.ws.base.utils.L;
import com.ws.wuse.model.LiveChatMsgModel;

import java.util.Map;

class LiveRoomPanelMessageHandler extends Handler {
    final LiveRoomPanel outer;

    LiveRoomPanelMessageHandler(LiveRoomPanel outer) {
        super();
        this.outer = outer;
    }

    /**
     * Runs on this handler's looper.
     */
    public void handleMessage(Message msg) {
        LiveChatMsgModel message;
        String key;
        // 101 is a repeated id: its counter drops by one, floored at 0, and the message is saved
        // again.
        if(msg.what == 101) {
            message = (LiveChatMsgModel)msg.obj;
            L.e("handler = " + msg.toString());
            key = message.getMsgId();
            // The message id must already be a key in mapCount, because unboxing an absent entry
            // throws.
            int co = this.outer.mapCount.get(key);
            --co;
            Map<String, Integer> counts = this.outer.mapCount;
            if(co < 0) {
                co = 0;
            }

            counts.put(key, Integer.valueOf(co));
            this.outer.saveMessage(message);
        } else if(msg.what == 102) {
            // A 102 message leaves mapCount untouched.
            message = (LiveChatMsgModel)msg.obj;
            this.outer.saveMessage(message);
        }

    }
}
