/*
 * Handles one animator's side effects on a NumAnimView. At start it shows the number display with
 * code 30929, sets changeTextColor, and queues handler message 1121 one second later. It also
 * writes a gift line built from the two nicknames and starts the background music. At end it posts
 * 1111 and clears changeTextColor.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

/**
 * 帝王动画监听事件
 */
class KingMsgAnimListener extends AnimatorListenerAdapter {

    final NumAnimView numAnimView;
    final String sendUserNickName;
    final String roomUserNickName;

    KingMsgAnimListener(NumAnimView numAnimView, String sendUserNickName, String roomUserNickName) {
        this.numAnimView = numAnimView;
        this.sendUserNickName = sendUserNickName;
        this.roomUserNickName = roomUserNickName;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        numAnimView.handler.sendEmptyMessage(1111);
        // This listener sets the flag to true on start and clears it here, so from this listener's
        // side it stays true only while the animation runs.
        numAnimView.changeTextColor = false;
        Log.e("TAG", "30929执行完毕");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        numAnimView.showNumAnim(30929);
        numAnimView.changeTextColor = true;
        numAnimView.handler.sendEmptyMessageDelayed(1121, 1000L);
        // The text is the sender name, then 送给, then the room user name, then 一个帝王套！; for example,
        // A and B give A送给B一个帝王套！.
        numAnimView.tvKingMsg.setText(sendUserNickName + "送给" + roomUserNickName + "一个帝王套！");
        numAnimView.playKingBgm();
    }
}
