package com.ws.wuse.ui.live.module;

import com.ws.base.utils.L;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.model.BdcastTogetherModel;
import com.ws.wuse.model.GuestInfoModel;

class LiveRoomPanelLinkUserListener extends BaseRequestListener<GuestInfoModel> {
    final LiveRoomPanel outer;
    final LiveLinkEvent event;

    LiveRoomPanelLinkUserListener(LiveRoomPanel outer, LiveLinkEvent event) {
        super();
        this.outer = outer;
        this.event = event;
    }

    public void onStart() {
    }

    /**
     * Records the linked guest on the channel model and shows the link panel for the pair, then
     * lays out the message list for the event type. Errors leave the layout unchanged.
     */
    public void onSuccess(GuestInfoModel result) {
        L.e("LiveLinkEvent LiveRoom TYPE_LINK_ON id = " + result.getUserInfo().getUserId() + ": name = " + result.getUserInfo().getUserNickName());
        this.outer.model.setBdcastTogether(new BdcastTogetherModel(this.outer.model.getUserId(), 1, this.outer.model.getChannelId(), "" + this.outer.model.getRoomId(), 0, result.getUserInfo().getUserId(), result.getUserInfo().getUserNickName(), 0L));
        this.outer.mLiveLinkPanel = new LiveLinkPanel(this.outer.mLayoutLiveLink, this.outer.model.getBdcastTogether());
        this.outer.onLayoutMessageListViewMarginRight(this.event.getType() == 5);
    }

    public void onError(int errorNo, String strMsg) {
    }
}
