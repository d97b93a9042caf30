/*
 * Holds one paged response as a tree of plain beans: a stat code, then a content object, then a
 * list object that wraps dynList, a list of DynListEntity entries carrying user fields, media URLs
 * and flags. Nothing here fills or checks values, and every field keeps Java's default (0, false
 * or null) until its setter runs. Getters hand back exactly what was stored, without copying.
 * Callers walk the tree top-down, so any level left unset returns null, and the next getter in the
 * chain then throws NullPointerException.
 */
package com.ws.wuse.model;

import java.util.List;

public class HotVideoBean {

    /**
     * Status code of the response; nothing checks it here, so an unset bean reads 0.
     */
    private int stat;
    private ContentEntity content;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * Holds the two int counters begin and isFinish next to the wrapped entry list; both read 0
     * when never set.
     */
    public static class ContentEntity {

        private int begin;
        /**
         * An int rather than a boolean, so any value, not only 0 and 1, passes through unchanged.
         */
        private int isFinish;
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
         * Extra wrapper level whose only content is dynList; callers reach the entries through
         * getContent().getList().getDynList().
         */
        public static class ListEntity {
            /**
             * The list object is stored and returned as given, so changes made through the getter
             * show up in this bean; it is null when never set.
             */
            private List<DynListEntity> dynList;

            public List<DynListEntity> getDynList() {
                return dynList;
            }

            public void setDynList(List<DynListEntity> dynList) {
                this.dynList = dynList;
            }

            /**
             * One entry; its ints read 0, its booleans false and its references null for any
             * setter that was never called.
             */
            public static class DynListEntity {

                private int userId;
                private String userNickName;
                /**
                 * Typed Object, unlike the String userHeadUrl beside it, so any value type can be
                 * stored and a caller must check or convert it before using it as text.
                 */
                private Object userHeadMiniUrl;
                private String userHeadUrl;
                private int userPayFlag;
                private int id;
                /**
                 * Also Object-typed, like photoMiniUrl below; getDynDesc returns whatever was set,
                 * possibly null.
                 */
                private Object dynDesc;
                private Object photoMiniUrl;
                private int photoSize;
                private int videoId;
                private String videoMiniUrl;
                private String videoUrl;
                private int dynType;
                private int redFlag;
                private int redAmount;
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

                public Object getDynDesc() {
                    return dynDesc;
                }

                public void setDynDesc(Object dynDesc) {
                    this.dynDesc = dynDesc;
                }

                public Object getPhotoMiniUrl() {
                    return photoMiniUrl;
                }

                public void setPhotoMiniUrl(Object photoMiniUrl) {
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

                public String getVideoMiniUrl() {
                    return videoMiniUrl;
                }

                public void setVideoMiniUrl(String videoMiniUrl) {
                    this.videoMiniUrl = videoMiniUrl;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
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

                /**
                 * Boolean getters use the is prefix, so JavaBean-style property lookup exposes
                 * this pair as the property like and the pair below as payment.
                 */
                public boolean isLike() {
                    return like;
                }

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
