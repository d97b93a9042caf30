/*
 * Downloads the chosen audio into the local audio folder unless a non-empty copy is already there,
 * then hands the local path to the delegate's player. Clicks either finish, toggle playback
 * through the delegate, or stop playback and launch the recorder with the local path and name. The
 * delegate's player is paused on pause, rebuilt on resume when it is gone, and stopped on destroy.
 */
package com.ws.wuse.ui.music;

import android.content.Intent;
import android.view.View;

import com.ws.base.rxvolley.RxVolley;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.ProgressListener;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.model.AudioModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.pulish.MediaRecorderActivity;

import java.io.File;

/**
 * One piece of music picked in ChooseMusicActivity (the "audio" extra). Its file is downloaded to
 * the audio folder (once); then it can be played and paused, and "use" opens the recorder with it.
 */
public class MusicActivity extends BaseFrameAvtivity<MusicDelegate> implements View.OnClickListener {

    /**
     * Read from the launching intent. Every later step dereferences it, so the extra must be
     * present.
     */
    private AudioModel mAudio;
    /**
     * Local file of the music, set once it is downloaded.
     */
    private String mMusicPath;

    @Override
    protected Class<MusicDelegate> getDelegateClass() {
        return MusicDelegate.class;
    }

    @Override
    protected void initViews() {
        mAudio = getIntent().getParcelableExtra("audio");
        // Usable once the file is here (MusicDelegate.initMediaPlay enables it)
        viewDelegate.get(R.id.music_choose_btn).setEnabled(false);
        viewDelegate.get(R.id.btn_music_play).setVisibility(View.GONE);
        downloadMusic();
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.music_cancle, R.id.btn_music_play, R.id.music_choose_btn);
    }

    private void downloadMusic() {
        String url = mAudio.getAudioUrl();
        // The file name is the URL's last path segment, so ".../a/song.mp3" is saved as song.mp3.
        // Two URLs ending in the same name share one file.
        final File file = new File(Constant.AUDIO_DIR, url.substring(url.lastIndexOf('/') + 1));
        // length() is 0 for a missing file, so only an existing, non-empty file skips the
        // download.
        if (file.length() > 0) {
            onMusicReady(file.getAbsolutePath());
            return;
        }
        RxVolley.download(file.getAbsolutePath(), url, new ProgressListener() {
            @Override
            public void onProgress(long transferredBytes, long totalSize) {
            }
        }, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                onMusicReady(file.getAbsolutePath());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Deleting the partial file makes the next visit download again instead of passing
                // the length check with a broken file.
                file.delete();
                T.showShort(getApplicationContext(), getString(R.string.down_fail));
            }
        });
    }

    private void onMusicReady(String path) {
        // A download can finish after the user has left, so no player is built for a finishing
        // activity.
        if (isFinishing()) {
            return;
        }
        // Stored first so that onResume and the recorder launch can use the path.
        mMusicPath = path;
        viewDelegate.initMediaPlay(path, mAudio.getAudioName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_cancle:
                finish();
                break;
            case R.id.btn_music_play:
                viewDelegate.playMusic();
                break;
            case R.id.music_choose_btn:
                // Playback stops before the recorder opens, since that screen plays the same file
                // itself while recording.
                viewDelegate.stopMusic();
                startActivity(new Intent(this, MediaRecorderActivity.class)
                        .putExtra("music", mMusicPath)
                        .putExtra("musicName", mAudio.getAudioName()));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the recorder: the player was stopped there and is made again
        if (mMusicPath != null && viewDelegate.isNullMediaPlayer()) {
            viewDelegate.initMediaPlay(mMusicPath, mAudio.getAudioName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewDelegate.pauseMusic();
    }

    @Override
    protected void onDestroy() {
        viewDelegate.stopMusic();
        super.onDestroy();
    }
}
