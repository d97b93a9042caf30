// Stand-in for the Yixia camera SDK's player view (com.yixia.camera.view.VideoView): android.widget.VideoView that
// tells a listener when it starts or pauses, and can loop.
package com.yixia.camera.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private OnPlayStateListener playStateListener;
    private boolean looping;

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (looping) {
                    start();
                    return;
                }
                if (playStateListener != null) {
                    playStateListener.onStateChanged(false);
                }
            }
        });
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        playStateListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void start() {
        super.start();
        if (playStateListener != null) {
            playStateListener.onStateChanged(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playStateListener != null) {
            playStateListener.onStateChanged(false);
        }
    }
}
