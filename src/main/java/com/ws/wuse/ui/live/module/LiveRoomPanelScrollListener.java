/*
 * Tracks whether the message list is at its bottom and clears the badge once the newest text
 * message scrolls into view. Example: first row 8 with 5 visible reaches 13. With 15 rows the list
 * is not at the bottom, but a newest text index of 12 is within 13, so the badge goes.
 */
package com.ws.wuse.ui.live.module;

import android.view.View;
import android.widget.AbsListView;

import com.ws.base.utils.L;

class LiveRoomPanelScrollListener implements AbsListView.OnScrollListener {
    final LiveRoomPanel outer;
    private boolean islastVisibleItem;

    LiveRoomPanelScrollListener(LiveRoomPanel outer) {
        this.outer = outer;
        this.islastVisibleItem = false;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState) {
            default:
                return;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        L.e("messageListView totalItemCount =" + totalItemCount + " : firstVisibleItem = " + firstVisibleItem + "  : " + "visibleItemCount = " + visibleItemCount);
        this.outer.isRefereMessageList = firstVisibleItem + visibleItemCount == totalItemCount;
        if(this.outer.lastTextMessageIndex <= firstVisibleItem + visibleItemCount) {
            this.outer.newMessageCount = 0;
            this.outer.mTvNewMessageCount.setVisibility(View.GONE);
        }

    }
}
