package com.ws.wuse.ui.live.module;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ws.base.utils.L;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.http.BaseRequestListener;

class LiveRoomPanelFollowListener extends BaseRequestListener<String> {
    final LiveRoomPanel outer;

    LiveRoomPanelFollowListener(LiveRoomPanel outer) {
        super();
        this.outer = outer;
    }

    public void onStart() {
    }

    /**
     * A successful follow hides the button, announces the follow to the room and stores relation
     * type 1 locally. This override gets the raw reply, so a refusal (stat not 0) changes nothing.
     */
    public void onSuccess(String result) {
        L.e("follow result = " + result);
        if (JSON.parseObject(result).getIntValue("stat") != 0) {
            return;
        }
        this.outer.mBtnAttention.setVisibility(View.GONE);
        this.outer.sendAttentionMessage();
        this.outer.model.setUserRelationType(1);
        // Long.valueOf throws if the host user id is not numeric.
        DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(this.outer.model.getUserId()).longValue(), 1));
    }

    public void onError(int errorNo, String strMsg) {
    }
}
