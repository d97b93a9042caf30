package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

/**
 * Wraps a list of AudioModel.
 */
public class AudioListModel {
    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{1744, 1745, 1746});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public AudioListModel() {
    }

    public List<AudioModel> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioModel> audioList) {
        this.audioList = audioList;
    }

    private List<AudioModel> audioList;

}
