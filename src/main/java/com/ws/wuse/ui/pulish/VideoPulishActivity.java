/*
 * Publishes a recorded video as a post. The video path arrives as the "TAG" intent extra, and the
 * delegate shows its cover. Tapping publish checks that the text is not empty and that the file is
 * at most 9 MB. An AsyncTask then grabs five FFmpeg frames into a directory named after a
 * timestamp, checks that each frame file exists, and passes the video path, frame paths and text
 * to HttpApi.addDynamic. On success it opens MainActivity.
 */
package com.ws.wuse.ui.pulish;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.FileUtil;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.utils.FileSizeUtils;
import com.yixia.camera.UtilityAdapter;
import com.yixia.camera.VCamera;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频发布Activity
 */
public class VideoPulishActivity extends BaseFrameAvtivity<VideoPulishDelegate> implements View.OnClickListener {

    /**
     * Read from the intent in initViews; it stays null when the extra is absent.
     */
    private String videoPath;
    /**
     * Starts at construction time in milliseconds, and each frame pre-increments it before use.
     * For example, a key of 1000 names the frames 1001.jpg through 1005.jpg, so their names never
     * repeat within one run.
     */
    private long key = System.currentTimeMillis();
    /**
     * Field initializers run in order, so this uses the initial key value. All frames go into this
     * one directory, which the request's onFinish removes as a whole.
     */
    private final String base = Constant.CAMERA + File.separatorChar + key;
    private final String JPG = ".jpg";

    @Override
    protected Class<VideoPulishDelegate> getDelegateClass() {
        return VideoPulishDelegate.class;
    }

    @Override
    protected void initViews() {
        videoPath = getIntent().getStringExtra("TAG");
        if (!TextUtils.isEmpty(videoPath)) {
            viewDelegate.setVideoCover(videoPath);
        }
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.btn_pulish,R.id.title_back);
    }

    @Override
    public void onClick(View v) {
        // Clicks for which isFastClick(500) reports true are dropped, so a quick double tap cannot
        // start two uploads.
        if (!ComomUtils.isFastClick(500)) {
            if (v.getId() == R.id.btn_pulish) {
                pulishVideo();
            }else if (v.getId()==R.id.title_back){
                finish();
            }
        }
    }

    /**
     * 发布动态
     */
    private void pulishVideo() {
        // getContentText trims the text, so text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(viewDelegate.getContentText())) {
            show("动态详情不能为空");
        } else {
            // 3: size in MB
            if (FileSizeUtils.getFileOrFilesSize(videoPath, 3) > 9) {
                // Reached only when the size is above 9 MB; a file of exactly 9 MB passes.
                com.ws.base.utils.T.showShort(getApplicationContext(), "您选择的视频过大无法上传,请重新选择");
            } else {
                // onPreExecute and onPostExecute run on the UI thread and touch the views, while
                // doInBackground does the file and FFmpeg work off that thread.
                new AsyncTask<Void, Void, ArrayList<String>>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewDelegate.showProgress("努力上传中...");
                    }

                    @Override
                    protected ArrayList<String> doInBackground(Void... params) {

                        L.e("TAG","开始截图");

                        // Initializes the camera library the first time only, before its
                        // UtilityAdapter is used below.
                        if (!VCamera.isInit()) {
                            VCamera.initialize(getApplicationContext());
                        }

                        // The frame directory must exist before FFmpeg writes output files into
                        // it.
                        if (!new File(base).exists()) {
                            new File(base).mkdirs();
                        }

                        ArrayList<String> picturePath = new ArrayList<String>();

                        // Index 0 is always the video itself; the frames take indexes 1 to 5.
                        picturePath.add(0, videoPath);

                        // The path is joined into a space-separated command string, so a path that
                        // fails this check returns a one-element list, which onPostExecute reports
                        // as a failed upload.
                        if (!isSingleArgument(videoPath)) {
                            return picturePath;
                        }

                        // Each command grabs one 300x400 frame, and -y overwrites an existing
                        // file. The five commands step through 1.1 s, 1.2 s, 1.3 s, 1.4 s and 1.5
                        // s of the video.
                        String cmd0 = "ffmpeg -i " + videoPath + " -y -f image2 -ss 01.100 -s 300x400 ";
                        String key0 = base + File.separator + (++key) + JPG;

                        // A return code of 0 counts as success, but the flag only goes to the log;
                        // onPostExecute decides from file existence instead.
                        boolean ok0 = UtilityAdapter.FFmpegRun("", cmd0 + key0) == 0;
                        L.e("TAG","ok0 = "+ok0+".................key0 = "+key0);
                        String cmd1 = "ffmpeg -i " + videoPath + " -y -f image2 -ss 01.200 -s 300x400 ";
                        String key1 = base + File.separator + (++key) + JPG;

                        boolean ok1 = UtilityAdapter.FFmpegRun("", cmd1 + key1) == 0;
                        L.e("TAG","ok1 = "+ok1+".................key1 = "+key1);

                        String cmd2 = "ffmpeg -i " + videoPath + " -y -f image2 -ss 01.300 -s 300x400 ";
                        String key2 = base + File.separator + (++key) + JPG;

                        boolean ok2 = UtilityAdapter.FFmpegRun("", cmd2 + key2) == 0;
                        L.e("TAG","ok2 = "+ok2+".................key2 = "+key2);

                        String cmd3 = "ffmpeg -i " + videoPath + " -y -f image2 -ss 01.400 -s 300x400 ";
                        String key3 = base + File.separator + (++key) + JPG;

                        boolean ok3 = UtilityAdapter.FFmpegRun("", cmd3 + key3) == 0;
                        L.e("TAG","ok3 = "+ok3+".................key3 = "+key3);

                        String cmd4 = "ffmpeg -i " + videoPath + " -y -f image2 -ss 01.500 -s 300x400 ";
                        String key4 = base + File.separator + (++key) + JPG;

                        boolean ok4 = UtilityAdapter.FFmpegRun("", cmd4 + key4) == 0;
                        L.e("TAG","ok4 = "+ok4+".................key4 = "+key4);

                        // Frames are added in time order right after the video, giving six entries
                        // in all.
                        picturePath.add(1,key0);
                        picturePath.add(2,key1);
                        picturePath.add(3,key2);
                        picturePath.add(4,key3);
                        picturePath.add(5,key4);

                        return picturePath;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<String> picturePath) {
                        // Six or more entries means frames were attempted; fewer means the path
                        // was rejected before FFmpeg ran.
                        if (picturePath.size() >= 6) {
                            // Starts at 1 because index 0 is the video, which is not checked here.
                            // One missing frame aborts the whole upload.
                            for (int i = 1; i < picturePath.size(); i++) {
                                if (!new File(picturePath.get(i)).exists()) {
                                    show("上传视频失败");
                                    viewDelegate.hideProgress();
                                    return;
                                }
                            }
                            // 发布动态
                            HttpApi.getInstance().addDynamic("6", viewDelegate.getContentText(), "0", "0",
                                    picturePath, new BaseRequestListener<String>() {
                                        @Override
                                        public void onStart() {
                                            L.e("TAG","发布动态");
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            L.e("result onSuccess = " + result);
                                            com.ws.base.utils.T.show(getApplicationContext(),"发布成功",0);
                                            // The source video is removed only after a successful
                                            // publish, before MainActivity is opened with the
                                            // isPulishVideo flag.
                                            FileUtil.getInstance().deleteFile(videoPath);

                                            startActivity(new Intent(getApplicationContext(),MainActivity.class).putExtra("isPulishVideo",true));
                                        }

                                        @Override
                                        public void onError(int errorNo, String strMsg) {
                                            // Shows the server's message and leaves the video in
                                            // place.
                                            com.ws.base.utils.T.show(getApplicationContext(),strMsg,0);
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            // Runs after success and after error, so the progress
                                            // dialog closes either way.
                                            viewDelegate.hideProgress();
                                            // Once the request finishes, the frame directory is
                                            // deleted from disk; the video only once published,
                                            // so a failed upload can be sent again.
                                            FileUtil.getInstance().deleteDir(base);
                                        }
                                    });
                        } else {
                            // Reached when isSingleArgument rejected the path.
                            show("上传视频失败");
                            viewDelegate.hideProgress();
                        }
                    }
                }.execute();
            }

        }

    }

    /**
     * Returns true only for a non-empty string with no whitespace, ISO control characters, single
     * quotes or double quotes. For example, "/sdcard/a b.mp4" returns false because its space
     * would split it inside the command string.
     */
    private static boolean isSingleArgument(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c) || c == '"' || c == '\'') {
                return false;
            }
        }
        return true;
    }
}
