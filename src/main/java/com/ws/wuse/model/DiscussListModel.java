/*
 * Holds a discussion list: a talk count plus one UserDiscussListEntity per entry. Each entry pairs
 * a user's profile fields with a nested UserDiscussEntity record. All three classes only store
 * values; nothing here checks that talkNum matches the list size or fills in defaults. The nested
 * classes are static, so each can be built on its own without an outer instance.
 */
package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

public class DiscussListModel {
    /**
     * Kept apart from userDiscussList, so it can differ from that list's size; it stays 0 until
     * set.
     */
    private int talkNum;
    /**
     * Null until set; the getter returns this same list object, so changes made through it show
     * here.
     */
    private List<UserDiscussListEntity> userDiscussList;

    public int getTalkNum() {
        return talkNum;
    }

    public void setTalkNum(int talkNum) {
        this.talkNum = talkNum;
    }

    public List<UserDiscussListEntity> getUserDiscussList() {
        return userDiscussList;
    }

    public void setUserDiscussList(List<UserDiscussListEntity> userDiscussList) {
        this.userDiscussList = userDiscussList;
    }

    /**
     * One entry of the list: the shown user's head URL, nickname and class, a second nickname in
     * disUserNickName, and the discussion itself in userDiscuss.
     */
    public static class UserDiscussListEntity {
        private String userHeadUrl;
        /**
         * Typed as Object rather than String, so callers must check its runtime type before
         * treating it as a URL.
         */
        private Object objPicUrl;
        private int objPicStatus;
        private String disUserNickName;
        /**
         * May be null if never set; callers reading its fields through getUserDiscuss need to
         * guard for that.
         */
        private UserDiscussEntity userDiscuss;
        private String userNickName;
        private int userClass;

        public int getUserClass() {
            return userClass;
        }

        public void setUserClass(int userClass) {
            this.userClass = userClass;
        }

        public UserDiscussEntity getUserDiscuss() {
            return userDiscuss;
        }

        public void setUserDiscuss(UserDiscussEntity userDiscuss) {
            this.userDiscuss = userDiscuss;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public Object getObjPicUrl() {
            return objPicUrl;
        }

        public void setObjPicUrl(Object objPicUrl) {
            this.objPicUrl = objPicUrl;
        }

        public int getObjPicStatus() {
            return objPicStatus;
        }

        public void setObjPicStatus(int objPicStatus) {
            this.objPicStatus = objPicStatus;
        }

        public String getDisUserNickName() {
            return disUserNickName;
        }

        public void setDisUserNickName(String disUserNickName) {
            this.disUserNickName = disUserNickName;
        }

        /**
         * Discussion record with private fields and plain accessors.
         */
        public static class UserDiscussEntity {
            /**
             * A long, unlike the int fields below, so it can hold values past the int range.
             */
            private long createTime;
            /**
             * objId, uid, duid and id are all plain ints; the class does not tie them to each
             * other or check them.
             */
            private int objId;
            private int category;
            private int state;
            private String content;
            private int uid;
            private int duid;
            private int id;
            private int dflag;

            // left from the packer; fixHelper is a plain stand-in that binds nothing
            static {
                fixHelper.fixfunc(new int[]{1818, 1819, 1820, 1821, 1822, 1823, 1824, 1825, 1826, 1827, 1828, 1829,
                        1830, 1831, 1832, 1833, 1834, 1835, 1836});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            /**
             * Leaves every field at its default: 0 for the numbers and null for content.
             */
            public UserDiscussEntity() {
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getObjId() {
                return objId;
            }

            public void setObjId(int objId) {
                this.objId = objId;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getDuid() {
                return duid;
            }

            public void setDuid(int duid) {
                this.duid = duid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDflag() {
                return dflag;
            }

            public void setDflag(int dflag) {
                this.dflag = dflag;
            }
        }
    }
}
