/*
 * Releases the MediaPlayer as soon as it reports completion, so that player instance cannot be
 * started again afterwards.
 */
package com.ws.wuse.widget.animation;

import android.media.MediaPlayer;

/**
 * 音频播放完成事件
 */
class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final NumAnimView numAnimView;

    MediaCompletionListener(NumAnimView numAnimView) {
        this.numAnimView = numAnimView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
