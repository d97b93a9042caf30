/*
 * Receives one page of comments for DiscussActivity and writes it straight into the activity's
 * shared fields. Each request gets its own listener, and isRefresh tells onFinish which loading
 * indicator to close.
 */
package com.ws.wuse.ui.discuss;

import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.model.DiscussListModel;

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
        // The server's begin is the offset of the next page; isFinish 1 ends pull-up loading.
        activity.mBegin = begin;
        activity.mTotalTalkNum = model.getTalkNum();
        // A null list adds nothing, but the offset, the count and the adapter refresh still apply.
        if (model.getUserDiscussList() != null) {
            activity.list.addAll(model.getUserDiscussList());
        }
        if (total == 1) {
            activity.viewDelegate.getTalkRefresh().setPullUpEnable(false);
        }
        activity.viewDelegate.getTalkRecycler().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the pull-down header after a refresh and the pull-up footer after a load-more.
        if (isRefresh) {
            activity.viewDelegate.getTalkRefresh().refreshFinish(0);
        } else {
            activity.viewDelegate.getTalkRefresh().loadmoreFinish(0);
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.showToast(message);
    }


}
