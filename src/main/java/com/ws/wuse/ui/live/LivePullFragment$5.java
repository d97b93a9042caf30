package com.ws.wuse.ui.live;

import com.ws.base.utils.L;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ResultFlagModel;

import xiaofei.library.hermeseventbus.HermesEventBus;

class LivePullFragment$5 extends BaseRequestListener<ResultFlagModel> {
    final boolean isIn;
    final LivePullFragment fragment;

    LivePullFragment$5(final LivePullFragment fragment, boolean isIn) {
        super();
        this.fragment = fragment;
        this.isIn = isIn;
    }

    /**
     * isCloseIn is true only for a leave request. Leave and off-wheat messages go out here, before
     * the reply, so the room hears of them even if the request fails.
     */
    public void onStart() {
        fragment.isCloseIn = !isIn;
        if (!isIn) {
            L.e("pull out");
            if (fragment.mLinkVideoDialog != null) {
                fragment.mLinkVideoDialog.sendLinkMessage("RequestOffWheat");
            }
            if (fragment.isLinking) fragment.mLiveRoomPanel.sendOnWheatMsg(false);
            fragment.mLiveRoomPanel.sendOutRoomMsg();
        }
    }

    public void onSuccess(ResultFlagModel result) {
        L.e("channelOps result = " + result.getResultFlag() + " isIn = " + isIn);
        if (result.getResultFlag() == 0) {

        }
    }

    public void onError(int errorNo, String strMsg) {
    }

    /**
     * Runs after success and error alike, so entering or leaving goes on whatever the server
     * replied.
     */
    public void onFinish() {
        super.onFinish();
        if (fragment.mLiveRoomPanel == null) return;
        if (isIn) {
            L.e("pull in");
            fragment.mLiveRoomPanel.sendComeInMsg();
        } else {
            L.e("pull out");
            // 连线断开连线
            if (fragment.isLinking) {
                HttpApi.getInstance().bdcastTogetherOff(fragment.model.getChannelId(), "" + fragment.model.getRoomId
                        (), fragment.model.getUserId() + "", UserInfoCache.getInstance().getStrUserId(), new
                        BaseRequestListener<String>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String result) {
                                L.e("bdcastTogetherOff result = " + result);
                            }

                            @Override
                            public void onError(int errorNo, String strMsg) {
                            }


                            @Override
                            public void onFinish() {
                                super.onFinish();
                                HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CLOSE));
                            }
                        });
            } else {
                HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_BTN_CLOSE));
            }
        }
    }
}
