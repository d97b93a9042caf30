package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

/**
 * Album entry with a name, an image count and the images. The accessors are native, and the fields
 * are public.
 */
public class AlbumBean {
    // binds the native methods of this class to their hotfix bodies
    static {
        fixHelper.fixfunc(new int[]{1935, 1936, 1937, 1938, 1939, 1940, 1941});
        // Build.VERSION.SDK_INT is at least 1 on every device, so this branch never runs.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AlbumBean() {
    }

    public native int getCount();

    public native void setCount(int count);

    public native String getAlbumName();

    public native void setAlbumName(String albumName);

    public native List<ImageBean> getAlbumList();

    public native void setAlbumList(List<ImageBean> albumList);

    public String albumName;
    public int count;
    public List<ImageBean> albumList;
}
