/*
 * Wraps a single VersionBean that describes a download-link entry: an id, a version string, a
 * download URL, an upload time, description and remark texts, and several int flags such as
 * isNewest and downLinkMustUpdate. Both classes are plain holders, and nothing here compares
 * versions, checks flags or decides whether an update is needed. A reader calls getVersion() first
 * and must handle null before reading any VersionBean field.
 */
package com.ws.wuse.model;

public class UpdataModel {
    /**
     * Null until set, so getVersion().getDownLinkUrl() throws if no version was filled in.
     */
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public static class VersionBean {
        private int downLinkId;
        /**
         * The version is a String, so comparing two versions needs parsing; a plain compareTo puts
         * "1.10" before "1.9" because '1' sorts before '9'.
         */
        private String downLinkVersion;
        private String downLinkUrl;
        /**
         * Kept as a long; nothing here converts it to a date or checks its unit.
         */
        private long downLinkUploadTime;
        private String downLinkDescribe;
        private String downLinkRemark;
        /**
         * isNewest, downLinkFlag, downLinkType and downLinkMustUpdate are ints that default to 0,
         * and none of their values are checked here.
         */
        private int isNewest;
        private int downLinkFlag;
        private int downLinkType;
        private int downLinkMustUpdate;

        public int getDownLinkId() {
            return downLinkId;
        }

        public void setDownLinkId(int downLinkId) {
            this.downLinkId = downLinkId;
        }

        public String getDownLinkVersion() {
            return downLinkVersion;
        }

        public void setDownLinkVersion(String downLinkVersion) {
            this.downLinkVersion = downLinkVersion;
        }

        public String getDownLinkUrl() {
            return downLinkUrl;
        }

        public void setDownLinkUrl(String downLinkUrl) {
            this.downLinkUrl = downLinkUrl;
        }

        public long getDownLinkUploadTime() {
            return downLinkUploadTime;
        }

        public void setDownLinkUploadTime(long downLinkUploadTime) {
            this.downLinkUploadTime = downLinkUploadTime;
        }

        public String getDownLinkDescribe() {
            return downLinkDescribe;
        }

        public void setDownLinkDescribe(String downLinkDescribe) {
            this.downLinkDescribe = downLinkDescribe;
        }

        public String getDownLinkRemark() {
            return downLinkRemark;
        }

        public void setDownLinkRemark(String downLinkRemark) {
            this.downLinkRemark = downLinkRemark;
        }

        public int getIsNewest() {
            return isNewest;
        }

        public void setIsNewest(int isNewest) {
            this.isNewest = isNewest;
        }

        public int getDownLinkFlag() {
            return downLinkFlag;
        }

        public void setDownLinkFlag(int downLinkFlag) {
            this.downLinkFlag = downLinkFlag;
        }

        public int getDownLinkType() {
            return downLinkType;
        }

        public void setDownLinkType(int downLinkType) {
            this.downLinkType = downLinkType;
        }

        public int getDownLinkMustUpdate() {
            return downLinkMustUpdate;
        }

        public void setDownLinkMustUpdate(int downLinkMustUpdate) {
            this.downLinkMustUpdate = downLinkMustUpdate;
        }
    }
}
