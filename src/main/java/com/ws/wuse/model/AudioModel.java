package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 背景音乐: one entry of the audio list. ChooseMusicActivity hands it to MusicActivity as the
 * "audio" extra, so it is Parcelable.
 */
@Getter
@Setter
public class AudioModel implements Parcelable {
    private int id;
    private String audioName;
    private String audioUrl;

    public AudioModel() {
    }

    /**
     * A local entry with a name only, e.g. the "原声" row at the top of the list.
     */
    public AudioModel(String audioName) {
        this.audioName = audioName;
    }

    protected AudioModel(Parcel in) {
        id = in.readInt();
        audioName = in.readString();
        audioUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(audioName);
        dest.writeString(audioUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioModel> CREATOR = new Creator<AudioModel>() {
        @Override
        public AudioModel createFromParcel(Parcel in) {
            return new AudioModel(in);
        }

        @Override
        public AudioModel[] newArray(int size) {
            return new AudioModel[size];
        }
    };
}
