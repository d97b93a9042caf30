/*
 * Holds one user record as a flat set of plain fields: profile text, account and login values,
 * counters, channel values and per-item media fields, all read and written through getters and
 * setters that check nothing. Equality and hashing use userId alone, so two records with different
 * nicknames or counts but the same userId count as one in sets and maps. As a Parcelable, the
 * object can be passed between Android components: writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * toString prints every field by name.
 */
package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The no-arg constructor is for code that fills the object through setters, and the protected
 * Parcel constructor is for unparceling. Nothing assigns defaults, so unset numbers stay 0,
 * booleans stay false and strings stay null.
 */
public class UserInfoModel implements Parcelable {

    /**
     * Like every String field here, this may be null: writeString and readString carry null
     * through the parcel, and toString prints it as the text null inside quotes.
     */
    private String userSig;
    private String userCoverUrl;
    private String userToken;
    /**
     * Int codes such as this are stored exactly as given; no setter checks the range, so any int,
     * negatives included, survives parceling unchanged.
     */
    private int userRegType;
    /**
     * Held as a long and parceled with writeLong and readLong; changing its type means changing
     * both parcel methods at this same position.
     */
    private long userRegTime;
    private String userMobile;
    private String userBrithday;
    private String userArea;
    private String userTag;
    private String userWorks;
    private String userBgUrl;
    private String userHeadUrl;
    private String userNickName;
    private String userDescript;
    private int userSex;
    private int userLastLoginType;
    private long userLastLoginTime;
    private String userLastLoginImei;
    private int userType;
    private int userClass;
    private int userStatus;
    private int userPicNum;
    private int userMovNum;
    private int userSign;
    private String userSort;
    /**
     * One of two boolean fields. writeToParcel stores it as a byte, 1 for true and 0 for false,
     * and the Parcel constructor maps any nonzero byte back to true.
     */
    private boolean hasLike;
    private String channelName;
    /**
     * startTime and endTime are longs parceled back to back right after channelName; no code here
     * checks that one comes before the other.
     */
    private long startTime;
    private long endTime;

    /**
     * lookNum, redNum and onlineNum are parceled together in this order right after endTime.
     * redNum is a long between two ints, so its read must stay readLong or every later field
     * shifts.
     */
    private int lookNum;
    private long redNum;
    private int onlineNum;

    /**
     * Separate from userId; equals and hashCode ignore it, so two records with the same id but
     * different userId values are unequal.
     */
    private int id;
    private String dynDesc;
    private String photoMiniUrl;
    private int photoSize;
    private int videoId;
    private String videoMiniUrl;
    private String videoUrl;
    private int dynType;
    private int redFlag;
    private int redAmount;
    /**
     * Independent of hasLike; each boolean has its own slot in the parcel, this one right after
     * redAmount and hasLike right after userSort.
     */
    private boolean like;

    /**
     * userHeadMiniUrl opens the last group of fields and is written right after the like byte.
     */
    private String userHeadMiniUrl;
    private int userFollowNum;
    private int userFansNum;
    /**
     * A long like redNum, but a separate field written at a different position in the parcel.
     */
    private long userRedNum;
    private String channelId;
    private int channelState;
    private int userPayFlag;
    private int userXfFlag;
    private int userRelationType;
    private int userCashNum;
    private int roomId;
    /**
     * The identity key: equals compares only this value and hashCode returns it directly. Changing
     * it on an object already held in a HashSet or used as a HashMap key leaves the entry filed
     * under its old hash.
     */
    private int userId;
    private int userIncomeRemain;
    private int likeNum;
    private int amountSum;
    /**
     * The last value in parcel order. Its accessors sit among those for userToken in the source,
     * but only writeToParcel and the Parcel constructor decide its position in the parcel.
     */
    private String userBindMobile;


    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserCoverUrl() {
        return userCoverUrl;
    }

    public void setUserCoverUrl(String userCoverUrl) {
        this.userCoverUrl = userCoverUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserBindMobile() {
        return userBindMobile;
    }

    public void setUserBindMobile(String userBindMobile) {
        this.userBindMobile = userBindMobile;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getUserRegType() {
        return userRegType;
    }

    public void setUserRegType(int userRegType) {
        this.userRegType = userRegType;
    }

    public long getUserRegTime() {
        return userRegTime;
    }

    public void setUserRegTime(long userRegTime) {
        this.userRegTime = userRegTime;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserBrithday() {
        return userBrithday;
    }

    public void setUserBrithday(String userBrithday) {
        this.userBrithday = userBrithday;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getUserWorks() {
        return userWorks;
    }

    public void setUserWorks(String userWorks) {
        this.userWorks = userWorks;
    }

    public String getUserBgUrl() {
        return userBgUrl;
    }

    public void setUserBgUrl(String userBgUrl) {
        this.userBgUrl = userBgUrl;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserDescript() {
        return userDescript;
    }

    public void setUserDescript(String userDescript) {
        this.userDescript = userDescript;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserLastLoginType() {
        return userLastLoginType;
    }

    public void setUserLastLoginType(int userLastLoginType) {
        this.userLastLoginType = userLastLoginType;
    }

    public long getUserLastLoginTime() {
        return userLastLoginTime;
    }

    public void setUserLastLoginTime(long userLastLoginTime) {
        this.userLastLoginTime = userLastLoginTime;
    }

    public String getUserLastLoginImei() {
        return userLastLoginImei;
    }

    public void setUserLastLoginImei(String userLastLoginImei) {
        this.userLastLoginImei = userLastLoginImei;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserClass() {
        return userClass;
    }

    public void setUserClass(int userClass) {
        this.userClass = userClass;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserPicNum() {
        return userPicNum;
    }

    public void setUserPicNum(int userPicNum) {
        this.userPicNum = userPicNum;
    }

    public int getUserMovNum() {
        return userMovNum;
    }

    public void setUserMovNum(int userMovNum) {
        this.userMovNum = userMovNum;
    }

    public int getUserSign() {
        return userSign;
    }

    public void setUserSign(int userSign) {
        this.userSign = userSign;
    }

    public String getUserSort() {
        return userSort;
    }

    public void setUserSort(String userSort) {
        this.userSort = userSort;
    }

    /**
     * Follows the JavaBean boolean getter style and reads hasLike, not like.
     */
    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public long getRedNum() {
        return redNum;
    }

    public void setRedNum(long redNum) {
        this.redNum = redNum;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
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
     * Reads like, which is set and parceled separately from hasLike.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getUserHeadMiniUrl() {
        return userHeadMiniUrl;
    }

    public void setUserHeadMiniUrl(String userHeadMiniUrl) {
        this.userHeadMiniUrl = userHeadMiniUrl;
    }

    public int getUserFollowNum() {
        return userFollowNum;
    }

    public void setUserFollowNum(int userFollowNum) {
        this.userFollowNum = userFollowNum;
    }

    public int getUserFansNum() {
        return userFansNum;
    }

    public void setUserFansNum(int userFansNum) {
        this.userFansNum = userFansNum;
    }

    public long getUserRedNum() {
        return userRedNum;
    }

    public void setUserRedNum(long userRedNum) {
        this.userRedNum = userRedNum;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public int getUserPayFlag() {
        return userPayFlag;
    }

    public void setUserPayFlag(int userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public int getUserXfFlag() {
        return userXfFlag;
    }

    public void setUserXfFlag(int userXfFlag) {
        this.userXfFlag = userXfFlag;
    }

    public int getUserRelationType() {
        return userRelationType;
    }

    public void setUserRelationType(int userRelationType) {
        this.userRelationType = userRelationType;
    }

    public int getUserCashNum() {
        return userCashNum;
    }

    public void setUserCashNum(int userCashNum) {
        this.userCashNum = userCashNum;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserIncomeRemain() {
        return userIncomeRemain;
    }

    public void setUserIncomeRemain(int userIncomeRemain) {
        this.userIncomeRemain = userIncomeRemain;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getAmountSum() {
        return amountSum;
    }

    public void setAmountSum(int amountSum) {
        this.amountSum = amountSum;
    }


    /**
     * Returns true at once for the same reference. Otherwise the argument must be a UserInfoModel
     * or a subclass, which also rejects null because instanceof is false for null, and then userId
     * alone decides. Example: a record with userId 7 and nickname A equals one with userId 7 and
     * nickname B, but not one with userId 8.
     */
    @Override
    public boolean equals(Object o) {

        // Short-circuits on identity by skipping the cast and comparison when both references
        // point to the same object; that path falls through to the final return true.
        if (this != o) {
            if (!(o instanceof UserInfoModel)) {
                return false;
            } else {
                // The cast cannot fail here because the instanceof check has just passed.
                UserInfoModel that = (UserInfoModel) o;
                // userId is the only field compared; every other field, id included, is ignored.
                if (this.getUserId() != that.getUserId()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns userId itself so the hash agrees with equals: records that are equal by userId get
     * the same hash, e.g. userId 42 hashes to 42. Two objects made with the no-arg constructor
     * both have userId 0, so they are equal and share a hash.
     */
    @Override
    public int hashCode() {
        return getUserId();
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors; every value written is a
     * primitive, a byte or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in one fixed order with no tags or length prefixes, so the reader relies
     * on position alone. A field added, removed or moved here must change the same way in the
     * Parcel constructor, or every later value is read from the wrong slot or with the wrong type.
     * flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userSig);
        dest.writeString(this.userCoverUrl);
        dest.writeString(this.userToken);
        dest.writeInt(this.userRegType);
        dest.writeLong(this.userRegTime);
        dest.writeString(this.userMobile);
        dest.writeString(this.userBrithday);
        dest.writeString(this.userArea);
        dest.writeString(this.userTag);
        dest.writeString(this.userWorks);
        dest.writeString(this.userBgUrl);
        dest.writeString(this.userHeadUrl);
        dest.writeString(this.userNickName);
        dest.writeString(this.userDescript);
        dest.writeInt(this.userSex);
        dest.writeInt(this.userLastLoginType);
        dest.writeLong(this.userLastLoginTime);
        dest.writeString(this.userLastLoginImei);
        dest.writeInt(this.userType);
        dest.writeInt(this.userClass);
        dest.writeInt(this.userStatus);
        dest.writeInt(this.userPicNum);
        dest.writeInt(this.userMovNum);
        dest.writeInt(this.userSign);
        dest.writeString(this.userSort);
        // Each boolean becomes a single byte: 1 for true, 0 for false.
        dest.writeByte(this.hasLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.channelName);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.lookNum);
        // redNum is written as a long; the reader must call readLong at this same slot.
        dest.writeLong(this.redNum);
        dest.writeInt(this.onlineNum);
        dest.writeInt(this.id);
        dest.writeString(this.dynDesc);
        dest.writeString(this.photoMiniUrl);
        dest.writeInt(this.photoSize);
        dest.writeInt(this.videoId);
        dest.writeString(this.videoMiniUrl);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.dynType);
        dest.writeInt(this.redFlag);
        dest.writeInt(this.redAmount);
        dest.writeByte(this.like ? (byte) 1 : (byte) 0);
        dest.writeString(this.userHeadMiniUrl);
        dest.writeInt(this.userFollowNum);
        dest.writeInt(this.userFansNum);
        dest.writeLong(this.userRedNum);
        dest.writeString(this.channelId);
        dest.writeInt(this.channelState);
        dest.writeInt(this.userPayFlag);
        dest.writeInt(this.userXfFlag);
        dest.writeInt(this.userRelationType);
        dest.writeInt(this.userCashNum);
        dest.writeInt(this.roomId);
        // userId, the equality key, is written like any other int, so an unparceled copy is equal
        // to its source.
        dest.writeInt(this.userId);
        dest.writeInt(this.userIncomeRemain);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.amountSum);
        // The final entry; new fields appended after it on both sides leave earlier positions
        // intact.
        dest.writeString(this.userBindMobile);
    }

    /**
     * Leaves every field at its Java default for callers to fill through setters; a fresh instance
     * has userId 0.
     */
    public UserInfoModel() {
    }

    /**
     * Rebuilds an object by reading fields in exactly the order writeToParcel wrote them, and
     * expects the parcel to be positioned at the start of this object's data. It is protected, so
     * it is reached through CREATOR or a subclass.
     */
    protected UserInfoModel(Parcel in) {

        this.userSig = in.readString();
        this.userCoverUrl = in.readString();
        this.userToken = in.readString();
        this.userRegType = in.readInt();
        this.userRegTime = in.readLong();
        this.userMobile = in.readString();
        this.userBrithday = in.readString();
        this.userArea = in.readString();
        this.userTag = in.readString();
        this.userWorks = in.readString();
        this.userBgUrl = in.readString();
        this.userHeadUrl = in.readString();
        this.userNickName = in.readString();
        this.userDescript = in.readString();
        this.userSex = in.readInt();
        this.userLastLoginType = in.readInt();
        this.userLastLoginTime = in.readLong();
        this.userLastLoginImei = in.readString();
        this.userType = in.readInt();
        this.userClass = in.readInt();
        this.userStatus = in.readInt();
        this.userPicNum = in.readInt();
        this.userMovNum = in.readInt();
        this.userSign = in.readInt();
        this.userSort = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for hasLike.
        this.hasLike = in.readByte() != 0;
        this.channelName = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.lookNum = in.readInt();
        this.redNum = in.readLong();
        this.onlineNum = in.readInt();
        this.id = in.readInt();
        this.dynDesc = in.readString();
        this.photoMiniUrl = in.readString();
        this.photoSize = in.readInt();
        this.videoId = in.readInt();
        this.videoMiniUrl = in.readString();
        this.videoUrl = in.readString();
        this.dynType = in.readInt();
        this.redFlag = in.readInt();
        this.redAmount = in.readInt();
        // Same byte-to-boolean rule as hasLike, applied at the slot after redAmount.
        this.like = in.readByte() != 0;
        this.userHeadMiniUrl = in.readString();
        this.userFollowNum = in.readInt();
        this.userFansNum = in.readInt();
        this.userRedNum = in.readLong();
        this.channelId = in.readString();
        this.channelState = in.readInt();
        this.userPayFlag = in.readInt();
        this.userXfFlag = in.readInt();
        this.userRelationType = in.readInt();
        this.userCashNum = in.readInt();
        this.roomId = in.readInt();
        // Restores the equality key, so equals and hashCode on the copy match the original.
        this.userId = in.readInt();
        this.userIncomeRemain = in.readInt();
        this.likeNum = in.readInt();
        this.amountSum = in.readInt();
        this.userBindMobile = in.readString();
    }

    /**
     * The static field Android looks up by the name CREATOR when unparceling this type, so it must
     * stay public static final under exactly this name. createFromParcel passes the parcel
     * straight to the protected constructor.
     */
    public static final Parcelable.Creator<UserInfoModel> CREATOR = new Parcelable.Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        // Returns an array of the requested size with every slot null, for unparceling a typed
        // array of these objects.
        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    /**
     * Joins every field as name=value in declaration order. String fields are wrapped in single
     * quotes, so a null one prints as 'null', while numbers and booleans print bare.
     */
    @Override
    public String toString() {
        return "UserInfoModel{" +
                "userSig='" + userSig + '\'' +
                ", userCoverUrl='" + userCoverUrl + '\'' +
                ", userToken='" + userToken + '\'' +
                ", userRegType=" + userRegType +
                ", userRegTime=" + userRegTime +
                ", userMobile='" + userMobile + '\'' +
                ", userBrithday='" + userBrithday + '\'' +
                ", userArea='" + userArea + '\'' +
                ", userTag='" + userTag + '\'' +
                ", userWorks='" + userWorks + '\'' +
                ", userBgUrl='" + userBgUrl + '\'' +
                ", userHeadUrl='" + userHeadUrl + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userDescript='" + userDescript + '\'' +
                ", userSex=" + userSex +
                ", userLastLoginType=" + userLastLoginType +
                ", userLastLoginTime=" + userLastLoginTime +
                ", userLastLoginImei='" + userLastLoginImei + '\'' +
                ", userType=" + userType +
                ", userClass=" + userClass +
                ", userStatus=" + userStatus +
                ", userPicNum=" + userPicNum +
                ", userMovNum=" + userMovNum +
                ", userSign=" + userSign +
                ", userSort='" + userSort + '\'' +
                ", hasLike=" + hasLike +
                ", channelName='" + channelName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", lookNum=" + lookNum +
                ", redNum=" + redNum +
                ", onlineNum=" + onlineNum +
                ", id=" + id +
                ", dynDesc='" + dynDesc + '\'' +
                ", photoMiniUrl='" + photoMiniUrl + '\'' +
                ", photoSize=" + photoSize +
                ", videoId=" + videoId +
                ", videoMiniUrl='" + videoMiniUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", dynType=" + dynType +
                ", redFlag=" + redFlag +
                ", redAmount=" + redAmount +
                ", like=" + like +
                ", userHeadMiniUrl='" + userHeadMiniUrl + '\'' +
                ", userFollowNum=" + userFollowNum +
                ", userFansNum=" + userFansNum +
                ", userRedNum=" + userRedNum +
                ", channelId='" + channelId + '\'' +
                ", channelState=" + channelState +
                ", userPayFlag=" + userPayFlag +
                ", userXfFlag=" + userXfFlag +
                ", userRelationType=" + userRelationType +
                ", userCashNum=" + userCashNum +
                ", roomId=" + roomId +
                ", userId=" + userId +
                ", userIncomeRemain=" + userIncomeRemain +
                ", likeNum=" + likeNum +
                ", amountSum=" + amountSum +
                ", userBindMobile='" + userBindMobile + '\'' +
                '}';
    }
}
