/*
 * Holds a summary of one chat conversation with one peer. The summary has the peer's profile
 * fields, the last message text and time, an unread count and the id of the local user who owns
 * the row. IMConversationDao stores it, and its readEntity rebuilds it through the eleven-argument
 * constructor or through the setters. The IMChatMsgModel constructor builds it from a message,
 * reading the unread count from the IM SDK and the owner id from UserInfoCache at that moment.
 * Identity is the peer alone, so equals and hashCode treat two summaries of the same peer as one
 * entry in sets and maps.
 */
package com.ws.wuse.db;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.IMChatMsgModel;

public class IMConversation {
    /**
     * Numeric peer id, which is also the table's primary key; if it is never set it stays 0 and
     * would be stored under key 0.
     */
    private long peer;

    private String peerNickName;

    private String peerHeadUrl;

    private String peerArea;

    private int peerSex;

    private int peerClass;

    private int peerAge;
    
    private String lastMsg;
    
    private long lastTime;
    
    private long unreadMessageNum;
    
    /**
     * Owner of the summary; the short constructors fill it from UserInfoCache, so it reflects
     * whoever is cached when the object is made, not when it is saved.
     */
    private String userId;

    public IMConversation(long peer, String peerNickName, String lastMsg) {
        this.peer = peer;
        this.peerNickName = peerNickName;
        this.lastMsg = lastMsg;
        userId = UserInfoCache.getInstance().getStrUserId();
    }

    public IMConversation(long peer, String peerNickName, String lastMsg, long lastTime) {
        this.peer = peer;
        this.peerNickName = peerNickName;
        this.lastMsg = lastMsg;
        this.lastTime = lastTime;
        userId = UserInfoCache.getInstance().getStrUserId();
    }

    /**
     * All-field constructor, used by the DAO when reading a row; it takes userId as given instead
     * of consulting UserInfoCache.
     */
    public IMConversation(long peer, String peerNickName, String peerHeadUrl,
            String peerArea, int peerSex, int peerClass, int peerAge,
            String lastMsg, long lastTime, long unreadMessageNum,
            String userId) {
        this.peer = peer;
        this.peerNickName = peerNickName;
        this.peerHeadUrl = peerHeadUrl;
        this.peerArea = peerArea;
        this.peerSex = peerSex;
        this.peerClass = peerClass;
        this.peerAge = peerAge;
        this.lastMsg = lastMsg;
        this.lastTime = lastTime;
        this.unreadMessageNum = unreadMessageNum;
        this.userId = userId;
    }

    /**
     * Leaves every field at its default (peer 0, numbers 0, strings null), for the setters to fill
     * later.
     */
    public IMConversation() {
    }

    public IMConversation(IMChatMsgModel msg) {
        peer = Long.valueOf(msg.getPeer());
        peerNickName = msg.getUserNickName();
        peerHeadUrl = msg.getUserHeadUrl();
        peerArea = msg.getUserArea();
        peerSex = msg.getUserSex();
        peerClass = msg.getUserClass();
        peerAge = msg.getUserAge();
        lastMsg = msg.getContentStr();
        // The message timestamp is scaled by 1000 before it is kept, so 42 becomes 42000;
        // getLastTime returns the scaled value.
        lastTime = msg.getTimestamp() * 1000L;
        // Unread count is a snapshot from the SDK's C2C conversation for this peer, taken at
        // construction; it does not follow later reads.
        unreadMessageNum = TIMManager.getInstance()
                .getConversation(TIMConversationType.C2C, msg.getPeer()).getUnreadMessageNum();
        userId = UserInfoCache.getInstance().getStrUserId();
    }

    public long getPeer() {
        return peer;
    }

    public void setPeer(long peer) {
        this.peer = peer;
    }

    public String getPeerNickName() {
        return peerNickName;
    }

    public void setPeerNickName(String peerNickName) {
        this.peerNickName = peerNickName;
    }

    public String getPeerHeadUrl() {
        return peerHeadUrl;
    }

    public void setPeerHeadUrl(String peerHeadUrl) {
        this.peerHeadUrl = peerHeadUrl;
    }

    public String getPeerArea() {
        return peerArea;
    }

    public void setPeerArea(String peerArea) {
        this.peerArea = peerArea;
    }

    public int getPeerSex() {
        return peerSex;
    }

    public void setPeerSex(int peerSex) {
        this.peerSex = peerSex;
    }

    public int getPeerClass() {
        return peerClass;
    }

    public void setPeerClass(int peerClass) {
        this.peerClass = peerClass;
    }

    public int getPeerAge() {
        return peerAge;
    }

    public void setPeerAge(int peerAge) {
        this.peerAge = peerAge;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getLastTime() {
        return lastTime;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; the long overload below
     * avoids boxing.
     */
    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Long getUnreadMessageNum() {
        return unreadMessageNum;
    }

    /**
     * Same unboxing rule as setLastTime(Long): a null argument throws NullPointerException.
     */
    public void setUnreadMessageNum(Long unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public void setUnreadMessageNum(long unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IMConversation)) return false;

        IMConversation that = (IMConversation) o;

        // Only peer is compared, so two objects for the same peer with different messages or
        // counts are equal.
        return getPeer() == that.getPeer();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit peer into 32 bits, as Long.hashCode does. For peer 4294967301 (2^32+5),
        // the high half 1 is XORed into the low half 5, giving 4.
        return (int) (getPeer() ^ (getPeer() >>> 32));
    }
}
