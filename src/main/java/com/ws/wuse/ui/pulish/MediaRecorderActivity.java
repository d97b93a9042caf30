/*
 * Records video in parts into one media object, whose part durations sum to the recorded total. A
 * main-thread tick every 100 ms draws the live total and stops the part at the limit, and every
 * state change ends in updateViews. Next transcodes the parts in the background, can swap in the
 * music as sound through an ffmpeg command, writes the object as JSON and hands its file path to
 * the preview. Cancel and back delete what was recorded, and destroy releases the recorder and
 * player.
 */
package com.ws.wuse.ui.pulish;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ws.wuse.R;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.yixia.camera.FFMpegUtils;
import com.yixia.camera.MediaRecorderFilter;
import com.yixia.camera.UtilityAdapter;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.ui.BaseCameraActivity;
import com.yixia.camera.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频录制界面: records a short video in parts (the record button starts and stops a part; the
 * last part can be deleted), between MIN_DURATION and MAX_DURATION in all. With a "music" extra
 * (a local file, from MusicActivity) the music plays while recording and becomes the video's sound.
 * "Next" joins the parts into the video that MediaPreviewActivity shows, which goes on to publish.
 */
public class MediaRecorderActivity extends BaseCameraActivity implements View.OnClickListener {

    /**
     * Lengths in ms: 3000 is the minimum for Next, and 10000 is the cap over all parts and also
     * the progress bar's max.
     */
    private static final int MIN_DURATION = 3 * 1000;
    private static final int MAX_DURATION = 10 * 1000;
    private static final int TICK = 100;

    private MediaRecorderFilter mMediaRecorder;
    private MediaObject mMediaObject;
    private String mMusicPath;
    /**
     * Null without a music extra or when MediaPlayer.create fails, so each use checks it first.
     */
    private MediaPlayer mMusicPlayer;

    private ProgressBar mProgressBar;
    private View mRecordButton;
    private View mDeleteButton;
    private final Handler mHandler = new Handler();

    private boolean mRecording;
    /**
     * When the part being recorded started (uptime ms).
     */
    private long mPartStart;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            // The live total is the finished parts plus the running part. For example, 4200 ms
            // done and 1500 ms into this part gives 5700.
            int duration = getRecordedDuration() + (int) (SystemClock.uptimeMillis() - mPartStart);
            // Clamped so a late tick never overshoots the bar.
            mProgressBar.setProgress(Math.min(duration, MAX_DURATION));
            if (duration >= MAX_DURATION) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_media_recorder);

        mMusicPath = getIntent().getStringExtra("music");
        String musicName = getIntent().getStringExtra("musicName");
        if (!VCamera.isInit()) {
            VCamera.initialize(getApplicationContext());
        }
        // The current time in ms names a folder under the video cache, so each session records
        // into its own directory.
        String key = String.valueOf(System.currentTimeMillis());
        mMediaRecorder = new MediaRecorderFilter();
        mMediaObject = mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);

        mProgressBar = (ProgressBar) findViewById(R.id.record_progress);
        mProgressBar.setMax(MAX_DURATION);
        mRecordButton = findViewById(R.id.record_luzhi);
        mDeleteButton = findViewById(R.id.record_delete);
        ((TextView) findViewById(R.id.title_text)).setText(TextUtils.isEmpty(musicName) ? "原声" : musicName);
        findViewById(R.id.recorder_cancel).setOnClickListener(this);
        findViewById(R.id.record_next).setOnClickListener(this);
        mRecordButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        updateViews();

        if (!TextUtils.isEmpty(mMusicPath)) {
            mMusicPlayer = MediaPlayer.create(getApplicationContext(), Uri.fromFile(new File(mMusicPath)));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_luzhi) {
            if (mRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        } else if (id == R.id.record_delete) {
            deleteLastPart();
        } else if (id == R.id.record_next) {
            // Closing a running part first lets its time count toward the minimum.
            if (mRecording) {
                stopRecord();
            }
            // For example, 2800 ms of parts only shows the toast, and 3000 or more goes on to
            // encoding.
            if (getRecordedDuration() < MIN_DURATION) {
                Toast.makeText(this, "视频不能短于" + MIN_DURATION / 1000 + "秒", Toast.LENGTH_SHORT).show();
            } else {
                startEncoding();
            }
        } else if (id == R.id.recorder_cancel) {
            cancel();
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Time of the finished parts, ms.
     */
    private int getRecordedDuration() {
        int duration = 0;
        for (MediaObject.MediaPart part : mMediaObject.getMedaParts()) {
            duration += part.duration;
        }
        return duration;
    }

    private void startRecord() {
        // No new part starts once 10000 ms are recorded, and nothing changes if the recorder
        // returns no part.
        if (getRecordedDuration() >= MAX_DURATION || mMediaRecorder.startRecord() == null) {
            return;
        }
        mRecording = true;
        mPartStart = SystemClock.uptimeMillis();
        // The seek wraps with the modulo: 12000 ms recorded against 10000 ms of music seeks to
        // 2000. Math.max(1, …) keeps the divisor positive when getDuration reports 0 or -1.
        if (mMusicPlayer != null) {
            // The music goes on from where the recorded video has got to
            mMusicPlayer.seekTo(getRecordedDuration() % Math.max(1, mMusicPlayer.getDuration()));
            mMusicPlayer.start();
        }
        updateViews();
        mHandler.postDelayed(mTick, TICK);
    }

    private void stopRecord() {
        // Lets onPause, cancel and Next call this whether or not a part is running.
        if (!mRecording) {
            return;
        }
        mMediaRecorder.stopRecord();
        mRecording = false;
        // Ends the tick loop, and mTick's own mRecording check covers a tick that is already
        // queued.
        mHandler.removeCallbacks(mTick);
        if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
        updateViews();
    }

    private void deleteLastPart() {
        MediaObject.MediaPart part = mMediaObject.getCurrentPart();
        if (mRecording || part == null) {
            return;
        }
        part.delete();
        // Leaving the list lowers getRecordedDuration, so the bar and the minimum check follow at
        // once.
        mMediaObject.getMedaParts().remove(part);
        updateViews();
    }

    private void updateViews() {
        mRecordButton.setSelected(mRecording);
        // INVISIBLE keeps the layout in place. The button appears only when idle with at least one
        // part.
        mDeleteButton.setVisibility(!mRecording && mMediaObject.getCurrentPart() != null ? View.VISIBLE : View.INVISIBLE);
        mProgressBar.setProgress(Math.min(getRecordedDuration(), MAX_DURATION));
    }

    /**
     * Joins the parts into the video to preview (with the music as its sound), saves the media
     * object and opens the preview.
     */
    private void startEncoding() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                loadingDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                String video = mMediaObject.getOutputTempVideoPath();
                if (!FFMpegUtils.videoTranscoding(mMediaObject, video, DeviceUtils.getInstance().getScreenWidth(getApplicationContext()), true)) {
                    return false;
                }
                if (!TextUtils.isEmpty(mMusicPath)) {
                    // Video from the recording, sound from the music, as long as the shorter one
                    String withMusic = video.substring(0, video.length() - ".mp4".length()) + "_music.mp4";
                    // Input 0 is the music and input 1 the video. -map 1:v -map 0:a take the
                    // picture from the video and the sound from the music, -c:v copy keeps the
                    // video stream unchanged, and -y overwrites.
                    String cmd = "ffmpeg -i " + mMusicPath + " -i " + video + " -map 1:v -map 0:a -c:v copy -shortest -y " + withMusic;
                    // The music path goes into one command string, so isSingleArgument rejects
                    // paths that would not stay one token. The muxed file then replaces the temp
                    // video under the same path, and any failing step returns false.
                    if (!isSingleArgument(mMusicPath) || UtilityAdapter.FFmpegRun("", cmd) != 0
                            || !new File(video).delete() || !new File(withMusic).renameTo(new File(video))) {
                        return false;
                    }
                }
                // Saving comes last, so the preview opens only after every earlier step has
                // succeeded.
                return saveObject(mMediaObject);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                loadingDialog.dismiss();
                // On failure the parts stay in place and Next can be pressed again.
                if (result) {
                    startActivity(new Intent(MediaRecorderActivity.this, MediaPreviewActivity.class)
                            .putExtra("TAG", mMediaObject.getObjectFilePath()));
                    finish();
                } else {
                    Toast.makeText(MediaRecorderActivity.this, R.string.record_video_transcoding_faild, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Returns false at the first whitespace, control character or quote. For example, "/sd/my
     * song.mp3" fails.
     */
    private static boolean isSingleArgument(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c) || c == '"' || c == '\'') {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the media object as JSON to its object file, where MediaPreviewActivity reads it.
     */
    private static boolean saveObject(MediaObject mediaObject) {
        try {
            // The stream closes in finally even when writing fails, and an IOException from
            // opening, writing or closing yields false.
            FileOutputStream out = new FileOutputStream(mediaObject.getObjectFilePath());
            try {
                out.write(new Gson().toJson(mediaObject).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Leaves without a video: the parts are deleted.
     */
    private void cancel() {
        stopRecord();
        mMediaObject.delete();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends a running part and pauses the music. Finished parts stay for
        // when the user returns.
        stopRecord();
    }

    @Override
    protected void onDestroy() {
        // The tick is removed before the recorder is released, so no queued tick can stop a
        // released recorder.
        mHandler.removeCallbacks(mTick);
        mMediaRecorder.release();
        if (mMusicPlayer != null) {
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
        super.onDestroy();
    }
}
