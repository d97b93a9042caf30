/*
 * Lists device videos that meet a length and size rule, lets the user pick one, and imports it
 * through the camera library for preview. Each resume re-queries MediaStore on a background task
 * and stores each match as a string "false@@@<path>$$$<durationMs>", so the tag, path and duration
 * travel together through the adapter and the click handler. Picking an item sets chooseVideoPath
 * and chooseVideoDuration. The import button then builds a MediaObject, saves it to JSON, reloads
 * it, adds the picked file as a part, and transcodes on a second background task before opening
 * MediaPreviewActivity.
 */
package com.ws.wuse.ui.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ws.base.utils.FileUtil;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.pulish.MediaPreviewActivity;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.recyclerview.RecyclerClickCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.yixia.camera.FFMpegUtils;
import com.yixia.camera.MediaRecorderFilter;
import com.yixia.camera.UtilityAdapter;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.model.MediaObject.MediaPart;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseVideoActivity extends BaseFrameAvtivity<ChooseVideoDelegate> implements View.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * The separators and "false"/"true" prefixes below form the entry format; a selected entry
     * starts with temp4 ("true@@@") and an unselected one with temp3 ("false@@@").
     */
    private final String temp1 = "@@@";
    private final String temp2 = "$$$";
    private final String temp3 = "false" + temp1;
    private final String temp4 = "true" + temp1;

    private String chooseVideoPath;
    private int chooseVideoDuration;

    /**
     * Creation timestamp used as both the output directory name and the copied file name, so each
     * activity instance writes under its own cache folder.
     */
    private final String key = String.valueOf(System.currentTimeMillis());

    /**
     * Backing list of the grid adapter; it is only changed on the main thread, and the background
     * query fills a separate list that is merged in afterwards.
     */
    private List<String> list = new ArrayList<>();

    private MediaObject mMediaObject;
    private MediaPart mMediaPart;

    @Override
    protected Class<ChooseVideoDelegate> getDelegateClass() {
        return ChooseVideoDelegate.class;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        final List<String> found = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                loadingDialog.show();
                list.clear();
                chooseVideoPath = null;
                // A duration of -1 together with a null path means "nothing selected", which
                // onClick checks before importing.
                chooseVideoDuration = -1;
                viewDelegate.getRecycler().getAdapter().notifyDataSetChanged();
                // Requests an asynchronous media scan of the storage root; it is not awaited, so
                // the query below runs against whatever the index holds at that moment.
                MediaScannerConnection.scanFile(ChooseVideoActivity.this, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()},
                        null, null);
            }


            @Override
            protected Void doInBackground(Void... params) {
                String[] temp = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, temp, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        long duration = cursor.getLong(1);
                        long width = cursor.getLong(2);
                        long height = cursor.getLong(3);

                        // MediaStore can report 0 for width or height; the file's metadata is read
                        // instead, and if that fails both stay 0, so the size rule rejects the
                        // video.
                        if (width == 0 || height == 0) {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            try {
                                mmr.setDataSource(path);
                                // 视频宽,单位像素
                                String WIDTH = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                // 视频高,单位像素
                                String HEIGHT = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                width = Long.parseLong(WIDTH);
                                height = Long.parseLong(HEIGHT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    mmr.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        L.e("TAG", "path = " + path);
                        L.e("TAG", "duration = " + duration);
                        L.e("TAG", "width = " + width);
                        L.e("TAG", "height = " + height);
                        // Keeps videos from 3000 ms up to but not including 60000 ms that are
                        // landscape or square and at least 480 px wide; for example, 1280x720 at
                        // 45000 ms passes, while 720x1280 fails because width < height.
                        boolean canUse = duration < (1000 * 60) && duration >= (1000 * 3) && width >= height && width >= 480;
                        // Also skips empty paths, any path containing "wuse" in any case, and
                        // files not ending in .mp4, .3gp or .avi.
                        if (canUse
                                && !TextUtils.isEmpty(path)
                                && !path.trim().toLowerCase().contains("wuse")
                                && !found.contains(path)
                                && (path.trim().toLowerCase().endsWith(".mp4")
                                || path.trim().toLowerCase().endsWith(".3gp")
                                || path.trim().toLowerCase().endsWith(".avi"))) {
                            L.e("TAG", "add path = " + path);
                            // Every entry starts unselected, e.g. "false@@@/sdcard/a.mp4$$$12000".
                            found.add(temp3 + path + temp2 + duration);
                        }
                    }
                    cursor.close();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                loadingDialog.dismiss();
                // Merging here on the main thread, after the background loop ends, keeps the
                // adapter's list from changing while it is being drawn.
                list.addAll(found);
                viewDelegate.getRecycler().getAdapter().notifyDataSetChanged();
                // When nothing qualifies, the empty view is shown and the import button is hidden.
                if (list.size() == 0) {
                    viewDelegate.get(R.id.choose_video_empty).setVisibility(View.VISIBLE);
                    viewDelegate.get(R.id.choose_video_btn).setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    @Override
    protected void initEvents() {
        initRecycler();
        viewDelegate.setOnClickListener(this, R.id.choose_video_btn, R.id.choose_video_cancel);
    }

    private void initRecycler() {
        viewDelegate.getRecycler().setAdapter(RecyclerAdapter.<String>recycleAdapter(list,
                R.layout.choose_image, new RecyclerClickCallBack<String>() {
                    @Override
                    public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, String t) {
                        // The text before the first "@@@" is the selection tag and decides whether
                        // the check mark is drawn.
                        if ("true".equals(t.substring(0, t.indexOf(temp1)))) {
                            viewHolder.getView(R.id.choose_image_selected).setBackgroundResource(R.drawable.icon_choose_image_checked);
                        } else
                            viewHolder.getView(R.id.choose_image_selected).setBackgroundResource(0);
                        // Glide loads the path that sits between "@@@" and "$$$".
                        Glide.with(getApplicationContext())
                                .load(t.substring(t.indexOf(temp1) + temp1.length(), t.indexOf(temp2)))
                                .placeholder(R.drawable.icon_media_default)
                                .error(R.drawable.icon_media_default)
                                .centerCrop()
                                .into((ImageView) viewHolder.getView(R.id.choose_image));
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // Read before the loop below overwrites every entry with the "false"
                        // prefix, so a tap on the already selected item turns the selection off.
                        boolean wasSelected = list.get(position).startsWith(temp4);
                        // Resets every entry to unselected, which keeps at most one item selected.
                        for (int i = 0; i < list.size(); i++) {
                            String temp = list.get(i);
                            String path = temp.substring(temp.indexOf(temp1)
                                    + temp1.length(), temp.length());
                            list.set(i, temp3 + path);
                        }
                        String temp = list.get(position);
                        L.e("TAG", "temp = " + temp);
                        String tag = temp.substring(0, temp.indexOf(temp1));
                        String path = temp.substring(temp.indexOf(temp1) + temp1.length(), temp.length());
                        if (wasSelected) {
                            list.set(position, temp3 + path);
                            chooseVideoPath = null;
                            chooseVideoDuration = -1;
                        } else {
                            list.set(position, temp4 + path);
                            // Splits the remainder at "$$$": "/sdcard/a.mp4$$$12000" gives path
                            // "/sdcard/a.mp4" and duration 12000.
                            chooseVideoPath = path.substring(0, path.indexOf(temp2));
                            chooseVideoDuration = Integer.parseInt(path.substring(path.indexOf(temp2) + temp2.length(), path.length()));
                        }
                        viewDelegate.getRecycler().getAdapter().notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_video_cancel:
                finish();
                break;
            case R.id.choose_video_btn:
                // Import is refused with a hint until an item is selected.
                if (TextUtils.isEmpty(chooseVideoPath) || chooseVideoDuration == -1) {
                    T.showShort(getApplicationContext(), getResources().getString(R.string.text_hint_choose_video));
                    return;
                }
                importVideoRecorder(chooseVideoPath, chooseVideoDuration);
                break;
        }
    }

    //导入视频文件录制
    private void importVideoRecorder(String chooseVideoPath, int chooseVideoDuration) {
        L.e("TAG", "chooseVideoPath = " + chooseVideoPath);
        L.e("TAG", "chooseVideoDuration = " + chooseVideoDuration);
        // The output directory is the VCamera cache path followed by key.
        mMediaObject = new MediaRecorderFilter().setOutputDirectory(key, VCamera.getVideoCachePath() + key);
        // Import only proceeds when the empty object saves; reloading it through
        // restoneMediaObject also recomputes part start and end times before the picked file is
        // added as a part.
        if (saveMediaObject(mMediaObject)) {
            mMediaObject = restoneMediaObject(mMediaObject.getObjectFilePath());
            mMediaPart = mMediaObject.buildMediaPart(
                    chooseVideoPath,
                    chooseVideoDuration,
                    1);
            //转码处理
            startEncodingImport();
        }
    }

    /**
     * 开始编码
     */
    private void startEncodingImport() {
        // Shows an error and skips encoding when FileUtil reports less than 200 available.
        if (FileUtil.getInstance().showFileAvailable() < 200) {
            T.showLong(getApplicationContext(), R.string.record_camera_check_available_faild);
        } else {
            if (!VCamera.isInit()) {
                VCamera.initialize(getApplicationContext());
            }
            if (!isFinishing() && mMediaObject != null && mMediaPart != null) {
                final LoadingDialog loadingDialog = new LoadingDialog(this);
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        loadingDialog.show();
                        // Cancelling the dialog triggers onCancel, which closes the render output
                        // and deletes the object and part.
                        loadingDialog.setOnCancelListener(ChooseVideoActivity.this);
                    }

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // Copies the picked file into the key folder as "<key>.mp4" before
                        // FFMpegUtils imports the part.
                        FileUtil.getInstance().copyFile(chooseVideoPath, VCamera.getVideoCachePath() + key + File.separator + key + ".mp4");
                        return FFMpegUtils.importVideo(mMediaPart,
                                DeviceUtils.getInstance().getScreenWidth(getApplicationContext()),
                                480,
                                480,
                                0,
                                0,
                                true);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        loadingDialog.dismiss();
                        if (result) {
                            // The object is saved again after transcoding, and the preview screen
                            // receives its JSON path under the "TAG" extra.
                            if (saveMediaObject(mMediaObject)) {
                                startActivity(new Intent(ChooseVideoActivity.this, MediaPreviewActivity.class).putExtra("TAG", mMediaObject.getObjectFilePath()));
                            } else
                                T.showLong(getApplicationContext(), R.string.record_camera_save_faild);
                        } else {
                            T.showLong(getApplicationContext(), R.string.record_video_transcoding_faild);
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * 还原对象，从文件
     */
    protected MediaObject restoneMediaObject(String path) {
        // Returns null when reading or parsing fails; a caller that needs the object must handle
        // that case.
        MediaObject mediaObject = null;
        try {
            String fileData = FileUtil.getInstance().readFile(new File(path));
            Gson gson = new Gson();
            mediaObject = gson.fromJson(fileData.toString(), MediaObject.class);
            mediaObject.getCurrentPart();
            preparedMediaObject(mediaObject);
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            mediaObject = null;
        }
        return mediaObject;
    }

    /**
     * 预处理各视频段落的开始与结束时间
     */
    public void preparedMediaObject(MediaObject mediaObject) {
        // Lays parts end to end on one timeline: parts of 2000 and 3000 ms get 0–2000 and
        // 2000–5000.
        int duration = 0;
        if (mediaObject != null && mediaObject.getMedaParts() != null) {
            for (MediaPart part : mediaObject.getMedaParts()) {
                part.startTime = duration;
                part.endTime = part.startTime + part.duration;
                duration += part.duration;
            }
        }
    }

    /**
     * Writes the object as JSON to its object file path, returning false for a null object, an
     * empty path or any write error.
     */
    public boolean saveMediaObject(MediaObject mMediaObject) {
        FileOutputStream fos = null;
        try {
            if (mMediaObject == null || !StringUtils.isNotEmpty(mMediaObject.getObjectFilePath()))
                return false;

            fos = new FileOutputStream(mMediaObject.getObjectFilePath());

            Gson gson = new Gson();
            String media = gson.toJson(mMediaObject);

            fos.write(media.getBytes());
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        UtilityAdapter.RenderCloseOutputFile();
        mMediaObject.delete();
        mMediaPart.delete();
    }
}
