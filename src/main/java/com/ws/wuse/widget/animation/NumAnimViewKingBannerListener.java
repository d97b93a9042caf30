/*
 * Drives the text and number display around the king banner animation. At start it fills the outer
 * view's mOtherMsg with the two nicknames captured at construction and calls
 * showNumAnim(Integer.MAX_VALUE). At end it logs, posts message 1112 to the outer handler and sets
 * imageKingOther to GONE.
 */
package com.ws.wuse.widget.animation;

import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class NumAnimViewKingBannerListener extends AnimatorListenerAdapter {
    final String sendUserNickName;
    final String roomUserNickName;
    final NumAnimView outer;

    NumAnimViewKingBannerListener(NumAnimView numAnimView, String sendUserNickName, String roomUserNickName) {
        super();
        outer = numAnimView;
        this.sendUserNickName = sendUserNickName;
        this.roomUserNickName = roomUserNickName;
    }

    public void onAnimationEnd(android.animation.Animator animator) {
        Log.e("TAG", "帝王套2动画执行完毕 -- first");
        outer.handler.sendEmptyMessage(1112);
        outer.imageKingOther.setVisibility(View.GONE);
    }

    public void onAnimationStart(android.animation.Animator animator) {
        super.onAnimationStart(animator);
        // The message is the sender nickname, then 送给, then the receiver nickname, then 一个帝王套！.
        // StringBuilder appends a null nickname as the text "null".
        outer.mOtherMsg.setText(new StringBuilder().append(sendUserNickName).append("送给").append(roomUserNickName).append("一个帝王套！").toString());
        outer.showNumAnim(Integer.MAX_VALUE);
    }
}
