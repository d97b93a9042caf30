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
        // Passes 0 to refreshFinish when isRefresh is true, otherwise 1.
        if (isRefresh) {
            delegate.getPullToRefreshLayout().refreshFinish(0);
        } else {
            delegate.getPullToRefreshLayout().refreshFinish(1);
        }
    }
}
