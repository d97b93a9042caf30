/*
 * Detects the soft keyboard from global layout passes and sets the input panel, the link video
 * layout and the host callback to match. The keyboard counts as shown when the root view is more
 * than 100 px taller than the visible window frame. Work is done only when that difference
 * changes.
 */
package com.ws.wuse.ui.live.module;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;

class LiveRoomPanelKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveRoomPanel outer;
    private int preHeight = 0;

    LiveRoomPanelKeyboardListener(LiveRoomPanel outer) {
        this.outer = outer;
    }

    public void onGlobalLayout() {
        Rect r = new Rect();
        this.outer.mRootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = this.outer.mRootView.getRootView().getHeight();
        // Example: a 1920 px root with a visible frame from 0 to 1100 gives 820, so the keyboard
        // is shown. A frame from 63 to 1920 gives 63, so it is hidden.
        int heightDiff = screenHeight - (r.bottom - r.top);
        L.e(" OnGlobalLayoutListener isShow1 = " + T.isShow);
        L.e("height differ = " + heightDiff);
        // 高度差未变化时不重复处理
        if(this.preHeight != heightDiff) {
            this.preHeight = heightDiff;
            boolean isShow = heightDiff > 100;
            L.e(" OnGlobalLayoutListener isShow2 = " + isShow);
            if(isShow) {
                this.outer.mTvNewMessageCount.setVisibility(View.GONE);
                // Showing the keyboard jumps to the last row and hides the badge.
                this.outer.messageListView.setSelection(this.outer.mAdapter.getCount() - 1);
            }

            L.e("height isShow = " + isShow);
            this.outer.mView.findViewById(R.id.inputPanel).setVisibility(isShow ? View.VISIBLE : View.GONE);
            if(isShow) {
                this.outer.mLayoutLiveLink.setVisibility(View.GONE);
            } else if(this.outer.mLiveLinkPanel != null) {
                // The link layout comes back 50 ms later, and only while a link panel exists.
                this.outer.handler.postDelayed(new ShowLinkLayoutTask(this), 50L);
            }

            if(this.outer.mListener != null) {
                this.outer.mListener.onChangeInpulPanelShow(isShow);
            }
        }

    }

    static class ShowLinkLayoutTask implements Runnable {
        final LiveRoomPanelKeyboardListener outer;

        ShowLinkLayoutTask(LiveRoomPanelKeyboardListener outer) {
            this.outer = outer;
        }

        public void run() {
            this.outer.outer.mLayoutLiveLink.setVisibility(View.VISIBLE);
        }
    }
}
