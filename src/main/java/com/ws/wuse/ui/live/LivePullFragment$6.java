package com.ws.wuse.ui.live;

import android.util.Log;

import com.ws.base.hawk.Hawk;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.model.GiftVersionModel;
import com.ws.wuse.model.PresentsModel;

class LivePullFragment$6 extends BaseRequestListener<GiftVersionModel> {
    final LivePullFragment fragment;

    LivePullFragment$6(LivePullFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onStart() {

    }

    public void onSuccess(GiftVersionModel result) {
        Log.e("TAG---", "当前版本号：" + result.getCheckPresentVersion() + "--");
        Log.e("TAG---", "缓存版本号：" + Hawk.get("giftVersion") + "--");

        // The cached list is used only when the cached version equals the server's and the list is
        // cached. Otherwise a new gift fragment is built with no list.
        if (Hawk.get("giftVersion") != null && ((String) Hawk.get("giftVersion")).equals(result.getCheckPresentVersion())) {
            Log.e("TAG----", "缓存的bean");
            PresentsModel presentsModel = (PresentsModel) Hawk.get("giftInfo");
            if (presentsModel != null) {
                Log.e("TAG---", "版本号一致，不需要重新请求");
                String version = presentsModel.getVersion();
                // The stored version is rewritten from the cached list.
                Hawk.put("giftVersion", version);
                fragment.mLiveSendMonetFragment = LiveSendMoneyFragment.newInstant(fragment.model, presentsModel);
                fragment.mLiveSendMonetFragment.setLiveRoomPanel(fragment.mLiveRoomPanel);
                if (!fragment.mLiveSendMonetFragment.isVisible()) {
                    fragment.mLiveSendMonetFragment.show(fragment.getChildFragmentManager(),
                            "LiveSendMoneyFragment");
                }
            } else {
                Log.e("TAG---", "版本号一致，但需要重新请求");
                fragment.getNewGiftInfo();
            }
        } else {
            Log.e("TAG---", "版本号不一致，不需要重新请求");
            fragment.getNewGiftInfo();
        }
    }

    public void onError(int errorNo, String strMsg) {
        Log.e("TAG---", "errorNo " + errorNo + "--" + strMsg);
    }
}
