/*
 * Applies the group detail query from LiveRoomPanel.updateCurrentOnlineCount. The first group's
 * member count becomes the online number on the panel and the model, the online user set is
 * emptied, and the label shows the count. Errors change nothing.
 */
package com.ws.wuse.ui.live.module;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMValueCallBack;
import com.ws.base.utils.L;

import java.util.List;

class LiveRoomPanelOnlineCountCallback implements TIMValueCallBack<List<TIMGroupDetailInfo>> {
    final LiveRoomPanel outer;

    LiveRoomPanelOnlineCountCallback(LiveRoomPanel outer) {
        this.outer = outer;
    }

    public void onError(int code, String desc) {
    }

    public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
        TIMGroupDetailInfo timGroupDetailInfo = (TIMGroupDetailInfo)timGroupDetailInfos.get(0);
        if(timGroupDetailInfo != null) {
            // The long member count is narrowed to int.
            this.outer.mCurrentOnlineNum = Long.valueOf(timGroupDetailInfo.getMemberNum()).intValue();
            L.e("updateCurrentOnlineCount getMemberNum = " + timGroupDetailInfo.getMemberNum());
            L.e("updateCurrentOnlineCount getMaxMemberNum = " + timGroupDetailInfo.getMaxMemberNum());
            this.outer.model.setOnlineNum(this.outer.mCurrentOnlineNum);
            this.outer.mOnlineUsers.clear();
            this.outer.mTvLineNum.setText(this.outer.mCurrentOnlineNum + " 在线");
        }

    }
}
