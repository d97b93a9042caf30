package com.ws.wuse.ui.live;

class RefreshCompleteRunnable implements Runnable {

    LiveRoomListDelegate delegate;
    boolean isRefresh;

    RefreshCompleteRunnable(LiveRoomListDelegate delegate, boolean isRefresh) {
        this.delegate = delegate;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        // Ends the refresh (pull down) or the load more (pull up) that started this.
        if (isRefresh) {
            delegate.getPullToRefreshLayout().refreshFinish(0);
        } else {
            delegate.getPullToRefreshLayout().loadmoreFinish(0);
        }
    }
}
