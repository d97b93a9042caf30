package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

/**
 * Parcelable creator for BdcastTogetherModel: reads one through its Parcel constructor.
 */
final class BdcastTogetherModelCreator implements Parcelable.Creator<BdcastTogetherModel> {
    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{133, 134, 135, 136, 137});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    BdcastTogetherModelCreator() {
    }

    public BdcastTogetherModel createFromParcel(Parcel source) {
        return new BdcastTogetherModel(source);
    }

    public BdcastTogetherModel[] newArray(int size) {
        return new BdcastTogetherModel[size];
    }
}
