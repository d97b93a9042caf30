package com.ws.wuse.ui.live;

import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.model.GuestInfoModel;

/**
 * On success refreshes the cached user info; a null result leaves the cache as it was, and errors
 * are ignored.
 */
class LivePullFragment$1 extends BaseRequestListener<GuestInfoModel> {
    final LivePullFragment fragment;

    LivePullFragment$1(LivePullFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onStart() {
    }

    public void onSuccess(GuestInfoModel result) {
        if (result != null) {
            UserInfoCache.getInstance().updataUserInfo(result.getUserInfo());
        }
    }

    public void onError(int errorNo, String strMsg) {
    }
}
