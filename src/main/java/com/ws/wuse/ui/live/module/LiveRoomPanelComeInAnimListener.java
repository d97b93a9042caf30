/*
 * Chains the entry animations. When one ends or is canceled, the card is parked off-screen right
 * at full alpha, and the next waiting entry, if any, is started.
 */
package com.ws.wuse.ui.live.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.model.LiveChatMsgModel;

class LiveRoomPanelComeInAnimListener extends AnimatorListenerAdapter {
    final LiveRoomPanel outer;
    private boolean canceled;

    LiveRoomPanelComeInAnimListener(LiveRoomPanel outer) {
        super();
        this.outer = outer;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.outer.mLayoutComeAnim.setX((float) ScreenUtils.getScreenWidth(this.outer.mContext));
        this.outer.mLayoutComeAnim.setAlpha(1.0F);
        // Android calls onAnimationEnd after onAnimationCancel. The flag makes that end call skip
        // the queue, because the cancel already started the next entry.
        boolean wasCanceled = this.canceled;
        this.canceled = false;
        if(!wasCanceled && !this.outer.mComeMsgs.isEmpty()) {
            this.outer.showComeInMessageAnim((LiveChatMsgModel)this.outer.mComeMsgs.remove(0));
        }

    }

    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.canceled = true;
        this.outer.mLayoutComeAnim.setX((float)ScreenUtils.getScreenWidth(this.outer.mContext));
        this.outer.mLayoutComeAnim.setAlpha(1.0F);
        if(!this.outer.mComeMsgs.isEmpty()) {
            this.outer.showComeInMessageAnim((LiveChatMsgModel)this.outer.mComeMsgs.remove(0));
        }

    }
}
