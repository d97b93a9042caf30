package com.ws.wuse.ui.discuss;

import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.model.DiscussListModel;

/**
 * Callback for one list page request. isRefresh records whether that request started from offset 0
 * with the list cleared.
 */
class DiscussListListener extends BaseArrayRequestLinener<DiscussListModel>{

    DiscussActivity activity;
    boolean isRefresh;

    DiscussListListener(DiscussActivity activity,boolean isRefresh){

        this.activity=activity;
        this.isRefresh=isRefresh;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(DiscussListModel model, int begin, int total) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int code, String message) {

    }


}
