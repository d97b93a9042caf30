package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 启动广告. category 1 is a video, anything else an image; delay is the countdown in seconds.
 * LaunchActivity passes it to NewAdvActivity as the "adv" extra, so it is Parcelable.
 */
@Getter
@Setter
public class NewAdvModel implements Parcelable {
    private int category;
    private String adUrl;
    private int delay;
    private String jumpUrl;

    public NewAdvModel() {
    }

    protected NewAdvModel(Parcel in) {
        category = in.readInt();
        adUrl = in.readString();
        delay = in.readInt();
        jumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeString(adUrl);
        dest.writeInt(delay);
        dest.writeString(jumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewAdvModel> CREATOR = new Creator<NewAdvModel>() {
        @Override
        public NewAdvModel createFromParcel(Parcel in) {
            return new NewAdvModel(in);
        }

        @Override
        public NewAdvModel[] newArray(int size) {
            return new NewAdvModel[size];
        }
    };
}
