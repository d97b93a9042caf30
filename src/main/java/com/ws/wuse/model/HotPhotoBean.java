/*
 * Models a nested result: a stat code, then a ContentEntity holding begin, isFinish and a
 * ListEntity, whose dynList holds DynListEntity items. A reader walks it as getContent, then
 * getList, then getDynList, and each step can return null when that level was never set.
 * DynListEntity reuses some of DynamicModel's field names, but three of them are typed as Object
 * instead of String, and none of these classes is Parcelable.
 */
package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

/**
 * Envelope of a stat code plus content, with plain accessors like the nested entities.
 */
public class HotPhotoBean {

    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{801, 802, 803, 804, 805});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Leaves content null and stat 0, so getContent on a fresh instance returns null.
     */
    public HotPhotoBean() {
    }

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    /**
     * These fields are private and read only through the accessors above.
     */
    private ContentEntity content;
    /**
     * Defaults to 0; no value is checked or given meaning here.
     */
    private int stat;

    /**
     * Holds begin and isFinish as plain ints and keeps the items one level down in list; nothing
     * here advances begin or sets isFinish.
     */
    public static class ContentEntity {
        private int begin;
        /**
         * An int, not a boolean, so any value may be stored; the class does not restrict it to 0
         * and 1.
         */
        private int isFinish;
        /**
         * Null until set; a reader must check it before calling getDynList on it.
         */
        private ListEntity list;

        public int getBegin() {
            return begin;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public ListEntity getList() {
            return list;
        }

        public void setList(ListEntity list) {
            this.list = list;
        }

        /**
         * Adds one more wrapper level; its only field is the dynList of DynListEntity items.
         */
        public static class ListEntity {
            /**
             * Null until set; the getter returns the stored list itself, so changes made through
             * it show here.
             */
            private List<DynListEntity> dynList;

            public List<DynListEntity> getDynList() {
                return dynList;
            }

            public void setDynList(List<DynListEntity> dynList) {
                this.dynList = dynList;
            }

            /**
             * Stores each value as given; unlike DynamicModel, it has no parcel support and no
             * createTime or counter fields.
             */
            public static class DynListEntity {
                private int userId;
                private String userNickName;
                /**
                 * Object rather than String, as are videoMiniUrl and videoUrl below, while
                 * userHeadUrl is a String; callers must check the runtime type before using this
                 * as text.
                 */
                private Object userHeadMiniUrl;
                private String userHeadUrl;
                private int userPayFlag;
                private int id;
                private String dynDesc;
                private String photoMiniUrl;
                private int photoSize;
                private int videoId;
                /**
                 * Typed Object, so a setter call with any value type compiles, and a cast to
                 * String fails at run time if something else was stored.
                 */
                private Object videoMiniUrl;
                private Object videoUrl;
                private int dynType;
                /**
                 * redFlag and redAmount are separate ints; nothing ties a zero flag to a zero
                 * amount.
                 */
                private int redFlag;
                private int redAmount;
                /**
                 * like and payment stay false until set.
                 */
                private boolean like;
                private boolean payment;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getUserNickName() {
                    return userNickName;
                }

                public void setUserNickName(String userNickName) {
                    this.userNickName = userNickName;
                }

                public Object getUserHeadMiniUrl() {
                    return userHeadMiniUrl;
                }

                public void setUserHeadMiniUrl(Object userHeadMiniUrl) {
                    this.userHeadMiniUrl = userHeadMiniUrl;
                }

                public String getUserHeadUrl() {
                    return userHeadUrl;
                }

                public void setUserHeadUrl(String userHeadUrl) {
                    this.userHeadUrl = userHeadUrl;
                }

                public int getUserPayFlag() {
                    return userPayFlag;
                }

                public void setUserPayFlag(int userPayFlag) {
                    this.userPayFlag = userPayFlag;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getDynDesc() {
                    return dynDesc;
                }

                public void setDynDesc(String dynDesc) {
                    this.dynDesc = dynDesc;
                }

                public String getPhotoMiniUrl() {
                    return photoMiniUrl;
                }

                public void setPhotoMiniUrl(String photoMiniUrl) {
                    this.photoMiniUrl = photoMiniUrl;
                }

                public int getPhotoSize() {
                    return photoSize;
                }

                public void setPhotoSize(int photoSize) {
                    this.photoSize = photoSize;
                }

                public int getVideoId() {
                    return videoId;
                }

                public void setVideoId(int videoId) {
                    this.videoId = videoId;
                }

                public Object getVideoMiniUrl() {
                    return videoMiniUrl;
                }

                public void setVideoMiniUrl(Object videoMiniUrl) {
                    this.videoMiniUrl = videoMiniUrl;
                }

                public Object getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(Object videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public int getDynType() {
                    return dynType;
                }

                public void setDynType(int dynType) {
                    this.dynType = dynType;
                }

                public int getRedFlag() {
                    return redFlag;
                }

                public void setRedFlag(int redFlag) {
                    this.redFlag = redFlag;
                }

                public int getRedAmount() {
                    return redAmount;
                }

                public void setRedAmount(int redAmount) {
                    this.redAmount = redAmount;
                }

                public boolean isLike() {
                    return like;
                }

                /**
                 * Changes only this flag; this class has no like count to keep in step.
                 */
                public void setLike(boolean like) {
                    this.like = like;
                }

                public boolean isPayment() {
                    return payment;
                }

                public void setPayment(boolean payment) {
                    this.payment = payment;
                }
            }
        }
    }
}
