/*
 * Drives a single MediaPlayer that previews one chosen track, and mirrors its state on a play
 * button whose selected flag means playing. initMediaPlay creates the player and enables the
 * buttons, playMusic toggles between play and pause, and pauseMusic only pauses. stopMusic
 * releases the player and nulls it, so later calls do nothing until initMediaPlay runs again.
 */
package com.ws.wuse.ui.music;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class MusicDelegate extends AppDelegate {
    private ImageButton mBtnMusicPlay;
    private TextView mTvMusicName;
    private MediaPlayer mediaPlayer;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    public void initWidget() {
        mBtnMusicPlay = get(R.id.btn_music_play);
        mTvMusicName = get(R.id.tv_music_name);
    }

    public void initMediaPlay(String path, String musicName) {
        // MediaPlayer.create returns null when the source cannot be prepared; then playMusic and
        // pauseMusic do nothing and isNullMediaPlayer reports true.
        mediaPlayer = MediaPlayer.create(getContext(), Uri.parse(path));
        mBtnMusicPlay.setVisibility(View.VISIBLE);
        mBtnMusicPlay.setImageResource(R.drawable.selector_audio_play);
        get(R.id.music_choose_btn).setEnabled(true);
        mTvMusicName.setText(musicName);
    }


    public void playMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            L.e("isPlaying = " + mediaPlayer.isPlaying());
            // The selected state is read back from the player after the call, so the button shows
            // the state the player actually reached.
            mBtnMusicPlay.setSelected(mediaPlayer.isPlaying());
        }
    }

    public boolean isNullMediaPlayer() {
        return mediaPlayer == null;
    }

    public void pauseMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {

            mediaPlayer.pause();
            mBtnMusicPlay.setSelected(false);
        }
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            mBtnMusicPlay.setSelected(false);
            mediaPlayer.stop();
            // release frees the player's resources; nulling the field afterwards keeps the other
            // methods away from the released instance.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
