package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

/**
 * Album entry with a name, an image count and the images. The fields are public and the accessors
 * read and write them.
 */
public class AlbumBean {
    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{1935, 1936, 1937, 1938, 1939, 1940, 1941});
        // Build.VERSION.SDK_INT is at least 1 on every device, so this branch never runs.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AlbumBean() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<ImageBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<ImageBean> albumList) {
        this.albumList = albumList;
    }

    public String albumName;
    public int count;
    public List<ImageBean> albumList;
}
