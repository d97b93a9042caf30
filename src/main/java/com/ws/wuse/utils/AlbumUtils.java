/*
 * Scans the device's external image store and caches the result as albums keyed by folder name.
 * One eagerly built instance is shared through getHelper. init must give it a context before the
 * first getImagesBucketList call, since the scan queries through the stored resolver. Later calls
 * reuse the cached albums unless refresh is true.
 */
package com.ws.wuse.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ws.wuse.model.AlbumBean;
import com.ws.wuse.model.ImageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册: reads the device's images from the media store and groups them by folder (bucket).
 */
public class AlbumUtils {

    private static final AlbumUtils instance = new AlbumUtils();

    private ContentResolver contentResolver;
    /**
     * Insertion order is kept, and rows arrive newest first, so albums come out ordered by their
     * newest image. A null folder name is a valid key here and collects such images in one album.
     */
    private final Map<String, AlbumBean> bucketList = new LinkedHashMap<String, AlbumBean>();
    private boolean hasBuildImagesBucketList = false;

    private AlbumUtils() {
    }

    public static AlbumUtils getHelper() {
        return instance;
    }

    public void init(Context context) {
        if (contentResolver == null) {
            // Only the application context's resolver is kept, so the singleton holds no reference
            // to the context passed in.
            contentResolver = context.getApplicationContext().getContentResolver();
        }
    }

    /**
     * The albums, newest images first inside each; refresh rescans the media store, otherwise the
     * last scan is reused.
     */
    public List<AlbumBean> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // A fresh list on each call lets callers reorder or remove entries without touching the
        // cache, though the AlbumBean objects themselves are shared.
        return new ArrayList<AlbumBean>(bucketList.values());
    }

    private void buildImagesBucketList() {
        bucketList.clear();
        String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathIndex);
                    // Rows without a file path are skipped and counted in no album.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    String bucketName = cursor.getString(bucketIndex);
                    AlbumBean bucket = bucketList.get(bucketName);
                    if (bucket == null) {
                        bucket = new AlbumBean();
                        bucket.albumName = bucketName;
                        bucket.albumList = new ArrayList<ImageBean>();
                        bucketList.put(bucketName, bucket);
                    }
                    bucket.albumList.add(new ImageBean(path));
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        // Set even when the query returned null, so an empty result stays cached until a refresh.
        hasBuildImagesBucketList = true;
    }
}
