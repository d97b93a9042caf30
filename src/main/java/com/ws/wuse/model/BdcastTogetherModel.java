/*
 * Carries one shared-session record and lets Android pass it between components as a Parcelable.
 * The record holds the broadcaster id and status, the channel and room ids, elapsed and start
 * times, and the other player's id and nickname. writeToParcel writes the eight fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR hands reads to
 * BdcastTogetherModelCreator, which calls that constructor; everything else is plain get and set.
 */
package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BdcastTogetherModel implements Parcelable {

    private long bdCastUserId;  //主播ID
    private int bdCastUserStatus;
    private String channelId;
    private String roomId;  //房间号
    private long howLongStart;
    private String playerNickName;  //同玩人昵称
    private long playerUserId;  //同玩人id
    private long startTime;

    /**
     * bdCastUserId, howLongStart and playerUserId arrive as int and are widened to the long
     * fields, so values beyond the int range can only be set through the setters or a parcel. Note
     * that playerUserId comes before playerNickName in the parameter list.
     */
    public BdcastTogetherModel(int bdCastUserId, int bdCastUserStatus, String channelId, String roomId
            , int howLongStart, int playerUserId, String playerNickName, long startTime) {
        this.bdCastUserId = bdCastUserId;
        this.bdCastUserStatus = bdCastUserStatus;
        this.channelId = channelId;
        this.roomId = roomId;
        this.howLongStart = howLongStart;
        this.playerNickName = playerNickName;
        this.playerUserId = playerUserId;
        this.startTime = startTime;
    }

    public BdcastTogetherModel() {
    }


    public long getBdCastUserId() {
        return bdCastUserId;
    }

    public void setBdCastUserId(long bdCastUserId) {
        this.bdCastUserId = bdCastUserId;
    }

    public int getBdCastUserStatus() {
        return bdCastUserStatus;
    }

    public void setBdCastUserStatus(int bdCastUserStatus) {
        this.bdCastUserStatus = bdCastUserStatus;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getHowLongStart() {
        return howLongStart;
    }

    public void setHowLongStart(long howLongStart) {
        this.howLongStart = howLongStart;
    }

    public String getPlayerNickName() {
        return playerNickName;
    }

    public void setPlayerNickName(String playerNickName) {
        this.playerNickName = playerNickName;
    }

    public long getPlayerUserId() {
        return playerUserId;
    }

    public void setPlayerUserId(long playerUserId) {
        this.playerUserId = playerUserId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    @Override
    public int describeContents() {
        // Returns 0, which marks that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here must match the Parcel constructor field for field: reading roomId
        // as a long, say, would shift every later value. A null string is written as null and read
        // back as null.
        dest.writeLong(this.bdCastUserId);
        dest.writeInt(this.bdCastUserStatus);
        dest.writeString(this.channelId);
        dest.writeString(this.roomId);
        dest.writeLong(this.howLongStart);
        dest.writeString(this.playerNickName);
        dest.writeLong(this.playerUserId);
        dest.writeLong(this.startTime);
    }

    protected BdcastTogetherModel(Parcel in) {
        this.bdCastUserId = in.readLong();
        this.bdCastUserStatus = in.readInt();
        this.channelId = in.readString();
        this.roomId = in.readString();
        this.howLongStart = in.readLong();
        this.playerNickName = in.readString();
        this.playerUserId = in.readLong();
        this.startTime = in.readLong();
    }

    public static final Parcelable.Creator<BdcastTogetherModel> CREATOR = new BdcastTogetherModelCreator();

}
