/*
 * Stores one feed item and moves it across Android components as a Parcelable. The class holds no
 * logic beyond the parcel round trip. writeToParcel emits all 35 fields, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads them back. Any field added to the
 * class must be added to both methods at the same position, or every value after it is read into
 * the wrong field.
 */
package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

/**
 * A feed entry with author profile, media, counters and payment fields. writeToParcel and the
 * Parcel constructor keep the same field order.
 */
public class DynamicModel implements Parcelable {
    private int userId;
    /**
     * Every String field here may be null: writeString accepts null and readString returns it, so
     * a null survives a round trip through a parcel.
     */
    private String userNickName;
    private String userHeadMiniUrl;
    private String userHeadUrl;
    private String dynDesc;
    private String photoMiniUrl;
    /**
     * Stored as given; nothing ties it to photoMiniUrl.
     */
    private int photoSize;
    /**
     * videoId, videoMiniUrl and videoUrl are independent, so a nonzero videoId with null URLs is
     * stored and parcelled without complaint.
     */
    private int videoId;
    private String videoMiniUrl;
    private String videoUrl;
    private int dynType;
    /**
     * createTime and redNum are the only long fields; both methods move them with writeLong and
     * readLong, and an int call for either would shift the rest of the parcel.
     */
    private long createTime;
    /**
     * redFlag and redAmount are separate ints, so a flag can be set while the amount stays 0;
     * nothing here links them to redNum.
     */
    private int redFlag;
    private int redAmount;
    /**
     * like and payment are the only booleans, and each travels through the parcel as one byte.
     */
    private boolean like;
    private boolean payment;
    private int dynMokaId;
    private String dynSign;
    /**
     * dynUrls and dynIds are single Strings; the class does not split or parse them into lists.
     */
    private String dynUrls;
    private int userUidentity;
    private long redNum;
    /**
     * These counters are plain ints set from outside. No method here increments them, and a caller
     * adding to a value near Integer.MAX_VALUE would overflow it.
     */
    private int likeNum;
    private int talkNum;
    private int lookNum;
    private String dynIds;
    private String dynArea;
    /**
     * userAge, userSex and userClass have no range checks; any value set is stored and parcelled
     * as is.
     */
    private int userAge;
    private int userSex;
    private int userClass;
    private int userXfFlag;
    private int userPayFlag;
    private String userDescript;
    private String userArea;
    /**
     * id is separate from userId and dynMokaId; each is stored and parcelled on its own.
     */
    private int id;
    private int userRelationType;// 用户关注状态

    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{1168, 1169, 1170, 1171, 1172, 1173, 1174, 1175, 1176, 1177, 1178, 1179, 1180, 1181,
                1182, 1183, 1184, 1185, 1186, 1187, 1188, 1189, 1190, 1191, 1192, 1193, 1194, 1195, 1196, 1197, 1198,
                1199, 1200, 1201, 1202, 1203, 1204, 1205, 1206, 1207, 1208, 1209, 1210, 1211, 1212, 1213, 1214, 1215,
                1216, 1217, 1218, 1219, 1220, 1221, 1222, 1223, 1224, 1225, 1226, 1227, 1228, 1229, 1230, 1231, 1232,
                1233, 1234, 1235, 1236, 1237, 1238, 1239, 1240, 1241});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    public int getUserRelationType() {
        return userRelationType;
    }

    public void setUserRelationType(int userRelationType) {
        this.userRelationType = userRelationType;
    }

    public String getDynArea() {
        return dynArea;
    }

    public void setDynArea(String dynArea) {
        this.dynArea = dynArea;
    }

    public String getDynIds() {
        return dynIds;
    }

    public void setDynIds(String dynIds) {
        this.dynIds = dynIds;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getTalkNum() {
        return talkNum;
    }

    public void setTalkNum(int talkNum) {
        this.talkNum = talkNum;
    }

    public long getRedNum() {
        return redNum;
    }

    public void setRedNum(long redNum) {
        this.redNum = redNum;
    }

    public int getUserUidentity() {
        return userUidentity;
    }

    public void setUserUidentity(int userUidentity) {
        this.userUidentity = userUidentity;
    }

    public String getDynUrls() {
        return dynUrls;
    }

    public void setDynUrls(String dynUrls) {
        this.dynUrls = dynUrls;
    }

    public String getDynSign() {
        return dynSign;
    }

    public void setDynSign(String dynSign) {
        this.dynSign = dynSign;
    }

    public int getDynMokaId() {
        return dynMokaId;
    }

    public void setDynMokaId(int dynMokaId) {
        this.dynMokaId = dynMokaId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public boolean isLike() {
        return like;
    }

    /**
     * Changes only this flag; likeNum is not adjusted, so a caller toggling a like must update
     * both.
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDynDesc() {
        return dynDesc;
    }

    public void setDynDesc(String dynDesc) {
        this.dynDesc = dynDesc;
    }

    public String getUserHeadMiniUrl() {
        return userHeadMiniUrl;
    }

    public void setUserHeadMiniUrl(String userHeadMiniUrl) {
        this.userHeadMiniUrl = userHeadMiniUrl;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getUserClass() {
        return userClass;
    }

    public void setUserClass(int userClass) {
        this.userClass = userClass;
    }

    public int getUserXfFlag() {
        return userXfFlag;
    }

    public void setUserXfFlag(int userXfFlag) {
        this.userXfFlag = userXfFlag;
    }

    public int getUserPayFlag() {
        return userPayFlag;
    }

    public void setUserPayFlag(int userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public String getUserDescript() {
        return userDescript;
    }

    public void setUserDescript(String userDescript) {
        this.userDescript = userDescript;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    @Override
    public int describeContents() {
        // Returns 0, as no file descriptor is written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel's layout, from userId first to userRelationType last. The
        // Parcel constructor reads the same sequence, so moving a line here without moving its
        // twin there shifts every later field.
        dest.writeInt(this.userId);
        dest.writeString(this.userNickName);
        dest.writeString(this.userHeadMiniUrl);
        dest.writeString(this.userHeadUrl);
        dest.writeString(this.dynDesc);
        dest.writeString(this.photoMiniUrl);
        dest.writeInt(this.photoSize);
        dest.writeInt(this.videoId);
        dest.writeString(this.videoMiniUrl);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.dynType);
        dest.writeLong(this.createTime);
        dest.writeInt(this.redFlag);
        dest.writeInt(this.redAmount);
        // Writes 1 for true and 0 for false.
        dest.writeByte(this.like ? (byte) 1 : (byte) 0);
        dest.writeByte(this.payment ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dynMokaId);
        dest.writeString(this.dynSign);
        dest.writeString(this.dynUrls);
        dest.writeInt(this.userUidentity);
        dest.writeLong(this.redNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.talkNum);
        dest.writeInt(this.lookNum);
        dest.writeString(this.dynIds);
        dest.writeString(this.dynArea);
        dest.writeInt(this.userAge);
        dest.writeInt(this.userSex);
        dest.writeInt(this.userClass);
        dest.writeInt(this.userXfFlag);
        dest.writeInt(this.userPayFlag);
        dest.writeString(this.userDescript);
        dest.writeString(this.userArea);
        dest.writeInt(this.id);
        dest.writeInt(this.userRelationType);
    }

    /**
     * Reads in the exact order that writeToParcel wrote; for example, the third read is
     * userHeadMiniUrl because the third write was userHeadMiniUrl. It is protected, so code
     * outside the package and its subclasses reaches it through CREATOR.
     */
    protected DynamicModel(Parcel in) {
        this.userId = in.readInt();
        this.userNickName = in.readString();
        this.userHeadMiniUrl = in.readString();
        this.userHeadUrl = in.readString();
        this.dynDesc = in.readString();
        this.photoMiniUrl = in.readString();
        this.photoSize = in.readInt();
        this.videoId = in.readInt();
        this.videoMiniUrl = in.readString();
        this.videoUrl = in.readString();
        this.dynType = in.readInt();
        // readLong pairs with the writeLong used for createTime; an int read here would misalign
        // every later read.
        this.createTime = in.readLong();
        this.redFlag = in.readInt();
        this.redAmount = in.readInt();
        // Any nonzero byte counts as true, which matches the 1 written for true.
        this.like = in.readByte() != 0;
        this.payment = in.readByte() != 0;
        this.dynMokaId = in.readInt();
        this.dynSign = in.readString();
        this.dynUrls = in.readString();
        this.userUidentity = in.readInt();
        this.redNum = in.readLong();
        this.likeNum = in.readInt();
        this.talkNum = in.readInt();
        this.lookNum = in.readInt();
        this.dynIds = in.readString();
        this.dynArea = in.readString();
        this.userAge = in.readInt();
        this.userSex = in.readInt();
        this.userClass = in.readInt();
        this.userXfFlag = in.readInt();
        this.userPayFlag = in.readInt();
        this.userDescript = in.readString();
        this.userArea = in.readString();
        this.id = in.readInt();
        this.userRelationType = in.readInt();
    }

    /**
     * Leaves every field at its default of 0, false or null, for callers that fill it through
     * setters.
     */
    public DynamicModel() {
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static Creator<DynamicModel> CREATOR = new Creator<DynamicModel>() {
        @Override
        public DynamicModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must read exactly what writeToParcel
            // wrote.
            return new DynamicModel(source);
        }

        @Override
        public DynamicModel[] newArray(int size) {
            return new DynamicModel[size];
        }
    };
}
