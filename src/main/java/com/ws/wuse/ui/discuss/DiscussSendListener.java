package com.ws.wuse.ui.discuss;

import com.ws.wuse.http.BaseStringRequestListener;

/**
 * Receives the outcome of the add request made when a comment is sent.
 */
class DiscussSendListener extends BaseStringRequestListener {

    DiscussActivity activity;

    DiscussSendListener(DiscussActivity activity){

        this.activity=activity;

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {

    }

}
