package com.ws.wuse.ui.live;

import com.ws.wuse.http.BaseRequestListener;

/**
 * Holds the fragment for LivePullFragment$12$1; its own callbacks do nothing.
 */
class LivePullFragment$12 extends BaseRequestListener<String> {
    final LivePullFragment fragment;

    LivePullFragment$12(LivePullFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart() {
    }

    public void onSuccess(String result) {
    }

    public void onError(int errorNo, String strMsg) {
    }
}
