/*
 * Mirrors a nested recommended-user payload as a plain data tree: a status code at the top, a
 * content block with begin and isFinish numbers, a list wrapper, and the per-user entries inside
 * it. Each method only gets or sets one field, so the nesting itself is the contract. A reader
 * walks getContent(), then getList(), then getRecommendUserList(), and any step returns null if
 * that part was never set, so each level needs a null check before the next call.
 */
package com.ws.wuse.model;

import java.util.List;

public class RecommedUserBean {
    /**
     * Defaults to 0 when never set, so a zero status cannot be told apart from a missing one.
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
     * The nested classes are static, so each level can be created on its own without an outer
     * instance when the tree is filled.
     */
    public static class ContentEntity {
        private int begin;
        /**
         * isFinish is an int, not a boolean, so any value can be stored; the only certain value is
         * its default of 0.
         */
        private int isFinish;
        /**
         * Null until setList is called, so getList().getRecommendUserList() throws on a content
         * block that was never filled.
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

        public static class ListEntity {
            /**
             * Null until set; a caller looping over it must check for null first, since a missing
             * list and an empty list are different states here.
             */
            private List<RecommendUserListEntity> recommendUserList;

            public List<RecommendUserListEntity> getRecommendUserList() {
                return recommendUserList;
            }

            public void setRecommendUserList(List<RecommendUserListEntity> recommendUserList) {
                this.recommendUserList = recommendUserList;
            }

            public static class RecommendUserListEntity {
                private int userId;
                private String userNickName;
                /**
                 * Head URL and description are typed Object, so any value can be stored, and a
                 * reader must check the type before casting it to String.
                 */
                private Object userHeadUrl;
                private Object userDescript;
                private int userUidentity;
                /**
                 * userSex, userAge, userRelationType and likeNum are ints with no range checks;
                 * negative or unset values are kept as given, and unset ones read 0.
                 */
                private int userSex;
                private int userAge;
                private int userRelationType;
                private int likeNum;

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

                public Object getUserHeadUrl() {
                    return userHeadUrl;
                }

                public void setUserHeadUrl(Object userHeadUrl) {
                    this.userHeadUrl = userHeadUrl;
                }

                public Object getUserDescript() {
                    return userDescript;
                }

                public void setUserDescript(Object userDescript) {
                    this.userDescript = userDescript;
                }

                public int getUserUidentity() {
                    return userUidentity;
                }

                public void setUserUidentity(int userUidentity) {
                    this.userUidentity = userUidentity;
                }

                public int getUserSex() {
                    return userSex;
                }

                public void setUserSex(int userSex) {
                    this.userSex = userSex;
                }

                public int getUserAge() {
                    return userAge;
                }

                public void setUserAge(int userAge) {
                    this.userAge = userAge;
                }

                public int getUserRelationType() {
                    return userRelationType;
                }

                public void setUserRelationType(int userRelationType) {
                    this.userRelationType = userRelationType;
                }

                public int getLikeNum() {
                    return likeNum;
                }

                public void setLikeNum(int likeNum) {
                    this.likeNum = likeNum;
                }
            }
        }
    }
}
