/*
 * Handles a click on one cell of the red packet count row, writing the choice straight into the
 * fragment's package-private state.
 */
package com.ws.wuse.ui.live;

import android.view.View;

class RvRedbagNumsClickListener implements View.OnClickListener {
    final LiveSendMoneyFragment.RvRedbagNumsAdapter adapter;
    final LiveSendMoneyFragment fragment;
    final Integer item;
    final int position;

    RvRedbagNumsClickListener(LiveSendMoneyFragment.RvRedbagNumsAdapter adapter, LiveSendMoneyFragment fragment, Integer item, int position) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A 0 cell opens LiveRedbagNumsDialog for the current packet and page, kept in numsDialog
        // so the fragment can dismiss it on destroy. Other cells move selectedIndex and redraw the
        // row so the highlight follows.
        if (item == 0) {
            fragment.numsDialog = new LiveRedbagNumsDialog(fragment.getContext(), fragment.currentRedbag, fragment.mViewPager.getCurrentItem());
            fragment.numsDialog.show();
        } else {
            fragment.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }
}
