package com.ws.wuse.ui.live;

import com.ws.base.rxvolley.client.HttpCallback;

/**
 * HTTP callback that ignores success, failure and finish.
 */
class LivePullFragment$11 extends HttpCallback {

    LivePullFragment$11(LivePullFragment fragment) {
    }

    public void onSuccess(String s) {
    }

    public void onFailure(int error, String strMsg) {
    }

    public void onFinish() {
    }
}
