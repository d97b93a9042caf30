/*
 * Parcels a present catalogue as a tree: the version string, then a typed list of categories, and
 * inside each category its name followed by a typed list of RedbagModel entries. Each Parcel
 * constructor reads in exactly the order its writeToParcel writes, so any added field must be
 * written and read at the same position in both.
 */
package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 礼物(红包)信息: the catalogue version and its categories, each with its presents. It is cached
 * in Hawk ("giftInfo") and handed to the gift fragments in their arguments.
 */
@Getter
@Setter
public class PresentsModel implements Parcelable {
    private String version;
    private List<CategoryListBean> categoryList;

    public PresentsModel() {
    }

    protected PresentsModel(Parcel in) {
        version = in.readString();
        // Rebuilds each category through CategoryListBean.CREATOR; this read must stay after
        // version to match writeToParcel.
        categoryList = in.createTypedArrayList(CategoryListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        // writeTypedList writes a count before the items, and a null list is written as a marker
        // that createTypedArrayList reads back as null.
        dest.writeTypedList(categoryList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a PresentsModel from a Parcel.
     */
    public static final Creator<PresentsModel> CREATOR = new Creator<PresentsModel>() {
        @Override
        public PresentsModel createFromParcel(Parcel in) {
            return new PresentsModel(in);
        }

        @Override
        public PresentsModel[] newArray(int size) {
            return new PresentsModel[size];
        }
    };

    /**
     * 一个分类: its title (the tab text) and its presents.
     */
    @Getter
    @Setter
    public static class CategoryListBean implements Parcelable {
        private String name;
        private List<RedbagModel> presentList;

        public CategoryListBean() {
        }

        protected CategoryListBean(Parcel in) {
            name = in.readString();
            // Each present is rebuilt by RedbagModel.CREATOR, so RedbagModel must write and read
            // its own fields in matching order.
            presentList = in.createTypedArrayList(RedbagModel.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(presentList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CategoryListBean> CREATOR = new Creator<CategoryListBean>() {
            @Override
            public CategoryListBean createFromParcel(Parcel in) {
                return new CategoryListBean(in);
            }

            @Override
            public CategoryListBean[] newArray(int size) {
                return new CategoryListBean[size];
            }
        };
    }
}
