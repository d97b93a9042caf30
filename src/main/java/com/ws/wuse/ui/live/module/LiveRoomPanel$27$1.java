package com.ws.wuse.ui.live.module;

import com.ws.base.utils.L;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.model.LiveChatMsgModel;

class LiveRoomPanel$27$1 extends BaseRequestListener<String> {
    final LiveRoomPanel$27 outer;

    LiveRoomPanel$27$1(LiveRoomPanel$27 outer) {
        super();
        this.outer = outer;
    }

    /**
     * The barrage is sent at onStart, before this request's reply is known, so it goes out
     * whatever that reply says.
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
