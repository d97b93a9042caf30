package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

/**
 * Wraps a list of AudioModel. Both accessors are native and get their bodies from the static
 * block.
 */
public class AudioListModel {
    // binds the native methods of this class to their hotfix bodies
    static {
        fixHelper.fixfunc(new int[]{1744, 1745, 1746});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AudioListModel() {
    }

    public native List<AudioModel> getAudioList();

    public native void setAudioList(List<AudioModel> audioList);

    private List<AudioModel> audioList;

}
