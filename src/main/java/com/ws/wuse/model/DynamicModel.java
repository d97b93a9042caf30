package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

/**
 * A feed entry with author profile, media, counters and payment fields. Every accessor, plus
 * describeContents and writeToParcel, is native and gets its body from the static block.
 */
public class DynamicModel implements Parcelable {
    private int userId;
    private String userNickName;
    private String userHeadMiniUrl;
    private String userHeadUrl;
    private String dynDesc;
    private String photoMiniUrl;
    private int photoSize;
    private int videoId;
    private String videoMiniUrl;
    private String videoUrl;
    private int dynType;
    private long createTime;
    private int redFlag;
    private int redAmount;
    private boolean like;
    private boolean payment;
    private int dynMokaId;
    private String dynSign;
    private String dynUrls;
    private int userUidentity;
    /**
     * redNum is a long while the other counters are ints. Copying it into an int can truncate.
     */
    private long redNum;
    private int likeNum;
    private int talkNum;
    private int lookNum;
    private String dynIds;
    private String dynArea;
    private int userAge;
    private int userSex;
    private int userClass;
    private int userXfFlag;
    private int userPayFlag;
    private String userDescript;
    private String userArea;
    private int id;
    private int userRelationType;// 用户关注状态

    // binds the native methods of this class to their hotfix bodies
    static {
        fixHelper.fixfunc(new int[]{1168, 1169, 1170, 1171, 1172, 1173, 1174, 1175, 1176, 1177, 1178, 1179, 1180, 1181,
                1182, 1183, 1184, 1185, 1186, 1187, 1188, 1189, 1190, 1191, 1192, 1193, 1194, 1195, 1196, 1197, 1198,
                1199, 1200, 1201, 1202, 1203, 1204, 1205, 1206, 1207, 1208, 1209, 1210, 1211, 1212, 1213, 1214, 1215,
                1216, 1217, 1218, 1219, 1220, 1221, 1222, 1223, 1224, 1225, 1226, 1227, 1228, 1229, 1230, 1231, 1232,
                1233, 1234, 1235, 1236, 1237, 1238, 1239, 1240, 1241});
        // SDK_INT is always positive on Android, so Exists2 is only referenced here and never
        // reached.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    native public int getUserRelationType();

    native public void setUserRelationType(int userRelationType);

    native public String getDynArea();

    native public void setDynArea(String dynArea);

    native public String getDynIds();

    native public void setDynIds(String dynIds);

    native public int getLookNum();

    native public void setLookNum(int lookNum);

    native public int getLikeNum();

    native public void setLikeNum(int likeNum);

    native public int getTalkNum();

    native public void setTalkNum(int talkNum);

    native public long getRedNum();

    native public void setRedNum(long redNum);

    native public int getUserUidentity();

    native public void setUserUidentity(int userUidentity);

    native public String getDynUrls();

    native public void setDynUrls(String dynUrls);

    native public String getDynSign();

    native public void setDynSign(String dynSign);

    native public int getDynMokaId();

    native public void setDynMokaId(int dynMokaId);

    native public int getId();

    native public void setId(int id);

    native public String getUserNickName();

    native public void setUserNickName(String userNickName);

    native public int getUserSex();

    native public void setUserSex(int userSex);

    native public int getUserId();

    native public void setUserId(int userId);

    native public String getPhotoMiniUrl();

    native public void setPhotoMiniUrl(String photoMiniUrl);

    native public int getPhotoSize();

    native public void setPhotoSize(int photoSize);

    native public int getVideoId();

    native public void setVideoId(int videoId);

    native public String getVideoMiniUrl();

    native public void setVideoMiniUrl(String videoMiniUrl);

    native public String getVideoUrl();

    native public void setVideoUrl(String videoUrl);

    native public int getDynType();

    native public void setDynType(int dynType);

    native public int getRedFlag();

    native public void setRedFlag(int redFlag);

    native public int getRedAmount();

    native public void setRedAmount(int redAmount);

    /**
     * like and payment are booleans and read false until set.
     */
    native public boolean isLike();

    native public void setLike(boolean like);

    native public boolean isPayment();

    native public void setPayment(boolean payment);

    native public long getCreateTime();

    native public void setCreateTime(long createTime);

    native public String getDynDesc();

    native public void setDynDesc(String dynDesc);

    native public String getUserHeadMiniUrl();

    native public void setUserHeadMiniUrl(String userHeadMiniUrl);

    native public String getUserHeadUrl();

    native public void setUserHeadUrl(String userHeadUrl);

    native public int getUserAge();

    native public void setUserAge(int userAge);

    native public int getUserClass();

    native public void setUserClass(int userClass);

    native public int getUserXfFlag();

    native public void setUserXfFlag(int userXfFlag);

    native public int getUserPayFlag();

    native public void setUserPayFlag(int userPayFlag);

    native public String getUserDescript();

    native public void setUserDescript(String userDescript);

    native public String getUserArea();

    native public void setUserArea(String userArea);

    @Override
    native public int describeContents();

    @Override
    native public void writeToParcel(Parcel dest, int flags);

    protected DynamicModel(Parcel in) {
    }

    public DynamicModel() {
    }

    /**
     * Builds each instance through the Parcel constructor. newArray returns an array of the
     * requested size with every slot null.
     */
    public static Creator<DynamicModel> CREATOR = new Creator<DynamicModel>() {
        @Override
        public DynamicModel createFromParcel(Parcel source) {
            return new DynamicModel(source);
        }

        @Override
        public DynamicModel[] newArray(int size) {
            return new DynamicModel[size];
        }
    };
}
