/*
 * Plays back a recorded clip in a loop for preview, then either transcodes it into the final video
 * and hands that file to the publishing screen, or discards it. onCreate restores the media object
 * from the path passed under the "TAG" extra and wires up the player. Once playback is prepared, a
 * Timer polls the player every 10 ms and posts progress-bar and elapsed-time updates to the UI
 * thread. The lifecycle callbacks pause and resume both playback and that timer. Transcoding runs
 * in an AsyncTask behind a loading dialog, and every outcome cleans up the recording and closes
 * the screen.
 */
package com.ws.wuse.ui.pulish;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ws.base.utils.FileUtil;
import com.ws.wuse.R;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.yixia.camera.FFMpegUtils;
import com.yixia.camera.UtilityAdapter;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.ui.BaseCameraActivity;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.view.VideoView;

import java.util.Timer;
import java.util.TimerTask;

/** 视频预览界面 **/
@TargetApi(14)
public class MediaPreviewActivity extends BaseCameraActivity implements View.OnClickListener, VideoView.OnPlayStateListener, MediaPlayer.OnPreparedListener, DialogInterface.OnCancelListener {

    /** 视频预览视图控件 **/
    private VideoView mVideoView;
    /**
     * Restored from the intent path; when it is null the activity finishes before any view is
     * looked up.
     */
    private MediaObject mMediaObject;
    private View mRecordPlay;

    private ProgressBar mProgressBar;
    private TextView title;

    /**
     * Created on the first prepare. Cancelling it does not null the field, so a non-null value
     * only means playback had started at least once, which onResume uses to decide whether to
     * restart polling.
     */
    private Timer mUpdateProgressTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("TAG");
        mMediaObject = restoneMediaObject(path);
        // A failed restore shows a toast and finishes without inflating the layout, leaving every
        // view field null; this is why onResume checks mVideoView for null.
        if (mMediaObject == null) {
            Toast.makeText(this, R.string.record_read_object_faild, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // 屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_media_preview);
            // 初始化视图
            mVideoView = (VideoView) findViewById(R.id.record_preview);
            mRecordPlay = findViewById(R.id.record_play);
            mProgressBar = (ProgressBar) findViewById(R.id.record_preview_progress);
            title = (TextView) findViewById(R.id.record_preview_title);
            mVideoView.setOnClickListener(this);
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnPlayStateListener(this);
            // Sets the preview's height to the screen width; the same width is passed as the
            // target width to transcoding in startEncoding.
            mVideoView.getLayoutParams().height = DeviceUtils.getInstance().getScreenWidth(getApplicationContext());
            // 完成转码
            findViewById(R.id.record_preview_next).setOnClickListener(this);
            // 取消预览
            findViewById(R.id.record_preview_cancel).setOnClickListener(this);
            mVideoView.setVideoPath(mMediaObject.getOutputTempVideoPath());
            // Starts playback and polling once the player is ready, then shows the elapsed time.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mVideoView.start();
                    startProgressTimer();
                    // Elapsed whole seconds are padded by digit count only: 7500 ms gives 7 and
                    // "00:00:07", while 12300 ms gives "00:00:12".
                    title.setText(String.valueOf(mVideoView.getCurrentPosition()/1000).length()==1?"00:00:0"+mVideoView.getCurrentPosition()/1000:"00:00:"+mVideoView.getCurrentPosition()/1000);
                }
            });
        }
    }

    private void startProgressTimer() {
        // Cancels any earlier timer first, so two timers never post updates at the same time.
        cancelProgressTimer();
        mUpdateProgressTimer = new Timer();
        mUpdateProgressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
               // The timer runs on a background thread, so every view read and write is posted to
               // the UI thread.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       int position = mVideoView.getCurrentPosition();//获取当前播放的位置
                       int duration = mVideoView.getDuration();//获取视频的时长
                       // Skips updates until the player reports a duration, which also avoids
                       // dividing by zero.
                       if (duration != 0) {
                           // Integer percent: 4500 ms of 9000 ms gives 50.
                           int progress=position * 100 / duration;
                           // At 100 percent the position has reached the duration, so playback is
                           // started again and the bar keeps its last value.
                           if (progress==100){
                               mVideoView.start();
                           } else {
                               mProgressBar.setProgress(progress);
                           }
                           title.setText(String.valueOf(mVideoView.getCurrentPosition()/1000).length()==1?"00:00:0"+mVideoView.getCurrentPosition()/1000:"00:00:"+mVideoView.getCurrentPosition()/1000);
                       }
                   }
               });
            }
        }, 0, 10);
    }

    private void cancelProgressTimer() {
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            // Resets the bar and the clock, so a stopped preview shows zero.
            mProgressBar.setProgress(0);
            title.setText("00:00:00");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
            // Restarts polling only if a timer had been created before, that is, if playback had
            // been prepared.
            if (mUpdateProgressTimer != null) {
                startProgressTimer();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped only when the video was actually playing at pause time.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            cancelProgressTimer();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the background timer so it posts no updates after the activity is destroyed.
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        // Ignores a prepare callback that arrives while the activity is closing; otherwise the
        // clip plays on a loop.
        if (!isFinishing()) {
            mVideoView.start();
            mVideoView.setLooping(true);
        }
    }

    @Override
    public void onClick(View v) {

        // Tapping the video toggles play and pause; the resulting play-state changes update the
        // overlay through onStateChanged.
        int i = v.getId();
        if (i == R.id.record_preview) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }

        } else if (i == R.id.record_preview_next) {
            // 进行编码
            startEncoding();

        } else if (i == R.id.record_preview_cancel) {
            // 删除底层文件夹
            UtilityAdapter.RenderCloseOutputFile();
            // After closing the render output, deletes the media object if it was restored, then
            // closes the screen without transcoding.
            if (mMediaObject != null)
                mMediaObject.delete();
            finish();

        }

    }

    /**
     * 开始进行编码操作
     */
    private void startEncoding() {

        // Refuses to encode when the reported free space is below 200.0 and shows a toast instead.
        double size = FileUtil.getInstance().showFileAvailable();
        if (size < 200.0) {
            Toast.makeText(this, R.string.record_camera_check_available_faild, Toast.LENGTH_SHORT).show();
            return;
        }

        // Encoding only starts while the activity is alive and a media object exists.
        if (!isFinishing() && mMediaObject != null) {
            // 显示加载条
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            new AsyncTask<Void, Void, Boolean>() {

                protected void onPreExecute() {
                    super.onPreExecute();
                    loadingDialog.show();
                    // Cancelling the dialog only hides it; the render output is closed once transcoding ends.
                    loadingDialog.setOnCancelListener(null);
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    // Transcodes the temporary recording into the output path off the UI thread,
                    // using the screen width as the target width; the Boolean result picks the
                    // branch in onPostExecute.
                    return FFMpegUtils.videoTranscoding(mMediaObject, mMediaObject.getOutputVideoPath(), DeviceUtils.getInstance().getScreenWidth(getApplicationContext()), true);
                }

                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    // A dialog that is no longer showing means the user cancelled it while
                    // transcoding ran. That case closes the render output and neither opens the
                    // next screen nor shows a toast.
                    boolean cancelled = !loadingDialog.isShowing();
                    loadingDialog.dismiss();
                    if (cancelled) {
                        UtilityAdapter.RenderCloseOutputFile();
                    } else if (result){
                        // Passes the output path to the publishing screen under the same "TAG" key
                        // this activity reads its own input from.
                        startActivity(new Intent(getApplicationContext(),VideoPulishActivity.class).putExtra("TAG",mMediaObject.getOutputVideoPath()));
                    }else {
                        Toast.makeText(MediaPreviewActivity.this, R.string.record_video_transcoding_faild, Toast.LENGTH_SHORT).show();
                    }
                    // 删除与输出视频同名的目录
                    FileUtil.getInstance().deleteDir(mMediaObject.getOutputVideoPath().replace(".mp4", ""));
                    // Every outcome ends here. The directory removed above is named like the
                    // output file without ".mp4" ("/x/clip.mp4" gives "/x/clip"), then the media
                    // object is deleted and the activity finishes.
                    if (mMediaObject != null) mMediaObject.delete();
                    finish();

                }
            }.execute();
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        // true hides the play-button overlay; false shows it.
        if (state) {
            mRecordPlay.setVisibility(View.GONE);
        } else {
            mRecordPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A dialog-cancel handler that does the same native close and media deletion as the cancel
     * button.
     */
    public void onCancel(DialogInterface dialog) {
        // 删除底层文件夹
        UtilityAdapter.RenderCloseOutputFile();
        if (mMediaObject != null)
            mMediaObject.delete();
    }
}
