/*
 * Converts chat messages to and from a flat view model. The TIMMessage constructor decodes the
 * JSON carried in a custom element, which is the same JSON that createMessage writes from the
 * cached user info. It then copies the id, time, read flag, direction, status and peer from the
 * message itself. The IMConversation constructor builds the same view from a stored conversation
 * row instead, so a conversation list and a message list can share one model type. Both
 * constructors store the timestamp in milliseconds.
 */
package com.ws.wuse.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.IMConversation;

public class IMChatMsgModel {
    private String msgId; // 消息ID
    private String userId; // 发送者ID
    private String userHeadUrl; // 发送者头像
    private String userNickName; // 发送者昵称
    private String userArea; // 发送者地区
    private int userSex; // 发送者性别
    private int userClass; // 发送者身份标识
    private int userAge; // 发送者年龄
    /**
     * Filled from the JSON key userRelationType; the conversation constructor never sets it, so
     * there it stays 0.
     */
    private int userRelationType;
    private String contentStr; // 需要发送的文字消息内容
    private long timestamp; // 消息时间戳(毫秒)
    private boolean isSelf; // 是否发送者本人
    private boolean isRead;
    /**
     * Delivery status copied from the message, or Invalid for models built from a conversation.
     */
    private TIMMessageStatus status;
    private String peer;

    /**
     * Only element 0 is read. When it is a custom element whose bytes decode to a non-empty JSON
     * object, the sender fields come from that JSON; otherwise they stay null or 0, while the
     * message fields below are still filled. The String and int casts require those JSON values to
     * be strings and integers that fastjson returns as Integer; any other type throws
     * ClassCastException.
     */
    public IMChatMsgModel(TIMMessage message) {
        JSONObject jsonObject = null;
        TIMElem elem = message.getElement(0);
        if (elem.getType() == TIMElemType.Custom) {
            // new String(byte[]) decodes with the platform default charset, the same one
            // getBytes() uses in createMessage.
            String str = new String(((TIMCustomElem) elem).getData());
            if (!TextUtils.isEmpty(str)) {
                jsonObject = JSON.parseObject(str);
            }
        }
        if (jsonObject != null && jsonObject.size() > 0) {
            // A missing or null userId key falls back to the message sender; a numeric userId such
            // as 1024 becomes the string "1024" through String.valueOf.
            userId = jsonObject.get("userId") == null ? message.getSender() : String.valueOf(jsonObject.get("userId"));
            userHeadUrl = (String) jsonObject.get("userHeadUrl");
            userNickName = (String) jsonObject.get("userNickName");
            userArea = (String) jsonObject.get("userArea");
            // Absent numeric keys read as 0; createMessage never writes userSex, so models built
            // from its messages get userSex 0.
            userSex = jsonObject.get("userSex") == null ? 0 : (int) jsonObject.get("userSex");
            userClass = jsonObject.get("userClass") == null ? 0 : (int) jsonObject.get("userClass");
            userAge = jsonObject.get("userAge") == null ? 0 : (int) jsonObject.get("userAge");
            userRelationType = jsonObject.get("userRelationType") == null ? 0 : (int) jsonObject.get("userRelationType");
            contentStr = (String) jsonObject.get("contentStr");
        }
        msgId = message.getMsgId();
        // Converts seconds to milliseconds, so 1500000000 becomes 1500000000000; the long literal
        // keeps the product in long arithmetic.
        timestamp = message.timestamp() * 1000L;
        isRead = message.isRead();
        isSelf = message.isSelf();
        status = message.status();
        peer = message.getConversation().getPeer();
    }

    public IMChatMsgModel(IMConversation conversation) {
        // The id is the hash of the last message text, so conversations with equal last text share
        // an id, and a null last message throws NullPointerException.
        msgId = conversation.getLastMsg().hashCode() + "";
        timestamp = conversation.getLastTime() * 1000L;
        // Read only when no unread messages remain; 3 unread messages give false.
        isRead = conversation.getUnreadMessageNum() == 0;
        isSelf = false;
        status = TIMMessageStatus.Invalid;
        // Appending an empty string turns the peer value into a String; the same text also becomes
        // userId.
        peer = conversation.getPeer() + "";
        userId = conversation.getPeer() + "";
        userHeadUrl = conversation.getPeerHeadUrl();
        userNickName = conversation.getPeerNickName();
        userArea = conversation.getPeerNickName();
        userSex = conversation.getPeerSex();
        userClass = conversation.getPeerClass();
        userAge = conversation.getPeerAge();
        contentStr = conversation.getLastMsg();
    }

    /**
     * Builds, but does not send, a message with one custom element. Its JSON data always carries
     * contentStr and userRelationType, and carries the sender fields only when the cache holds
     * user info. userAge is written as 0, so receivers decode age 0. The ext bytes hold the tag
     * PrimaryChat and the description holds the plain text.
     */
    public static TIMMessage createMessage(String preMessage,int userRelationType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contentStr", preMessage);
        jsonObject.put("userRelationType", userRelationType);
        UserInfoModel userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo != null) {
            jsonObject.put("userId", userInfo.getUserId());
            jsonObject.put("userHeadUrl", userInfo.getUserHeadUrl());
            jsonObject.put("userNickName", userInfo.getUserNickName());
            jsonObject.put("userArea", userInfo.getUserArea());
            jsonObject.put("userClass", userInfo.getUserClass());
            jsonObject.put("userAge", 0);
        }

        // 创建自定义消息
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(jsonObject.toJSONString().getBytes());
        customElem.setExt("PrimaryChat".getBytes());
        customElem.setDesc(preMessage);

        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(customElem);
        return timMessage;
    }

    public TIMMessageStatus getStatus() {
        return status;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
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

    public int getUserClass() {
        return userClass;
    }

    public void setUserClass(int userClass) {
        this.userClass = userClass;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    @Override
    public String toString() {
        return "IMChatMsgModel{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                ", userHeadUrl='" + userHeadUrl + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userArea='" + userArea + '\'' +
                ", userSex=" + userSex +
                ", userClass=" + userClass +
                ", userAge=" + userAge +
                ", contentStr='" + contentStr + '\'' +
                ", timestamp=" + timestamp +
                ", isSelf=" + isSelf +
                ", isRead=" + isRead +
                ", status=" + status +
                ", peer='" + peer + '\'' +
                '}';
    }
}
