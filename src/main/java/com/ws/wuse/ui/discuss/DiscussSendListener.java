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
        // The sent comment shows once the list is read again from the first page.
        activity.viewDelegate.getTalkKeyboard().setText("");
        activity.getDiscussList(true);
    }

    @Override
    public void onError(int code, String message) {
        activity.showToast(message);
    }

}
