package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

/**
 * Parcelable creator for BdcastTogetherModel. Both methods are native, and the static block binds
 * their bodies.
 */
final class BdcastTogetherModelCreator implements Parcelable.Creator<BdcastTogetherModel> {
    // binds the native methods of this class to their hotfix bodies
    static {
        fixHelper.fixfunc(new int[]{133, 134, 135, 136, 137});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    BdcastTogetherModelCreator() {
    }

    native public BdcastTogetherModel createFromParcel(Parcel source);

    native public BdcastTogetherModel[] newArray(int size);
}
