/*
 * Holds one live channel, read from server JSON through Lombok accessors and carried between
 * screens as a Parcelable. Identity is channelId alone: equals and hashCode ignore every other
 * field, and a model with a null channelId equals only itself. isHost compares the cached
 * logged-in user with userId, so its answer changes with login. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so a new field must be added at the same
 * position in both.
 */
package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ws.wuse.cache.UserInfoCache;

import lombok.Getter;
import lombok.Setter;

/**
 * 直播间: the channel with its owner's profile and the live counters. It travels between the
 * list, the live screen and its fragments as the "channel"/"model" extra, so it is Parcelable.
 * Two entries are the same channel when their channelId is equal (the lists drop repeats by it).
 */
@Getter
@Setter
public class ChannelModel implements Parcelable {
    private String channelId;
    private String channelName;
    /**
     * EnterLiveHelper uses it both as the AV relationId and, as decimal text, as the IM group id.
     */
    private int roomId; // IM 群组与音视频房间号
    private int state;
    private int flag;
    private int liveStatus; // 3 回放
    private long startTime;
    private long endTime;
    private int onlineNum; // 在线人数
    private int lookNum; // 看过人数
    private int cashNum; // 收到的红包
    private boolean like; // 是否已关注主播
    private int attentionFlag; // 1 已关注
    private BdcastTogetherModel bdcastTogether; // 连麦信息

    // 主播信息
    private int userId;
    private String userNickName;
    private String userHeadUrl;
    private String userBigHeadUrl;
    private String userDescript;
    private String userArea;
    private int userClass;
    private int userPayFlag;
    private int userRelationType;

    // 本地状态
    private boolean gag; // 当前用户在此直播间被禁言
    /**
     * The local fields are written to the Parcel too, so they survive passing between screens.
     */
    private boolean viewer;
    private int currentRequestCount; // 已请求的连麦画面数

    public ChannelModel() {
    }

    /**
     * The logged-in user owns this channel.
     */
    public boolean isHost() {
        // Logged out always gives false, even when both ids are the default 0.
        return UserInfoCache.getInstance().isLogin() && UserInfoCache.getInstance().getUserId() == userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelModel)) return false;
        ChannelModel other = (ChannelModel) o;
        // A null channelId never matches, not even another null, though the same instance still
        // equals itself above.
        return channelId != null && TextUtils.equals(channelId, other.channelId);
    }

    @Override
    public int hashCode() {
        // Equal channelIds give equal hashes; every null-id model hashes to 0.
        return channelId != null ? channelId.hashCode() : 0;
    }

    protected ChannelModel(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        roomId = in.readInt();
        state = in.readInt();
        flag = in.readInt();
        liveStatus = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        onlineNum = in.readInt();
        lookNum = in.readInt();
        cashNum = in.readInt();
        // Booleans travel as one byte: 1 for true, 0 for false, and any non-zero reads back as
        // true.
        like = in.readByte() != 0;
        attentionFlag = in.readInt();
        // The nested model needs its own class loader to be rebuilt; a null written by
        // writeParcelable reads back as null.
        bdcastTogether = in.readParcelable(BdcastTogetherModel.class.getClassLoader());
        userId = in.readInt();
        userNickName = in.readString();
        userHeadUrl = in.readString();
        userBigHeadUrl = in.readString();
        userDescript = in.readString();
        userArea = in.readString();
        userClass = in.readInt();
        userPayFlag = in.readInt();
        userRelationType = in.readInt();
        gag = in.readByte() != 0;
        viewer = in.readByte() != 0;
        currentRequestCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeInt(roomId);
        dest.writeInt(state);
        dest.writeInt(flag);
        dest.writeInt(liveStatus);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(onlineNum);
        dest.writeInt(lookNum);
        dest.writeInt(cashNum);
        dest.writeByte((byte) (like ? 1 : 0));
        dest.writeInt(attentionFlag);
        dest.writeParcelable(bdcastTogether, flags);
        dest.writeInt(userId);
        dest.writeString(userNickName);
        dest.writeString(userHeadUrl);
        dest.writeString(userBigHeadUrl);
        dest.writeString(userDescript);
        dest.writeString(userArea);
        dest.writeInt(userClass);
        dest.writeInt(userPayFlag);
        dest.writeInt(userRelationType);
        dest.writeByte((byte) (gag ? 1 : 0));
        dest.writeByte((byte) (viewer ? 1 : 0));
        dest.writeInt(currentRequestCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    /**
     * Required by Parcelable; it rebuilds a model through the Parcel constructor.
     */
    public static final Creator<ChannelModel> CREATOR = new Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel in) {
            return new ChannelModel(in);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            return new ChannelModel[size];
        }
    };
}
