package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.ws.wuse.app.Constant;
import com.ws.wuse.cache.UserInfoCache;

/**
 * 连麦信令: a C2C custom message between host and viewer. The ext of its element is the action
 * (Constant.LINK_ON, LINK_OFF, LINK_ON_RESURE, LINK_ON_DENIAL, LINK_ON_BUSY); the data is JSON with
 * the action, its parameter, the sender's profile and the receiver's id. The dialogs pass it on
 * in their arguments, so it is Parcelable.
 */
public class MessageModel implements Parcelable {
    private String userAction;
    private String sendUserId;
    private String sendUserName;
    private String sendUserHeadUrl;
    private int sendUserClass;
    private String receiveUserId;

    /**
     * Reads the first custom element of the message. A message without one leaves the fields
     * empty, except the sender, which falls back to the IM sender.
     */
    public MessageModel(TIMMessage message) {
        JSONObject json = null;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                userAction = new String(customElem.getExt());
                String data = new String(customElem.getData());
                // Only signals carry JSON; other C2C messages (a letter, closeChannelPop) carry text
                if (data.trim().startsWith("{")) {
                    json = JSON.parseObject(data);
                }
                break;
            }
        }
        if (json != null) {
            if (json.get(Constant.CMD_KEY) != null) {
                userAction = json.getString(Constant.CMD_KEY);
            }
            sendUserId = json.getString("sendUserId");
            sendUserName = json.getString("sendUserName");
            sendUserHeadUrl = json.getString("sendUserHeadUrl");
            sendUserClass = json.getIntValue("sendUserClass");
            receiveUserId = json.getString("receiveUserId");
        }
        if (TextUtils.isEmpty(sendUserId)) {
            sendUserId = message.getSender();
        }
    }

    /**
     * Builds the signal message for receiveUserId; the sender's profile comes from the cached
     * user.
     *
     * @param receiveUserId 接收者ID
     * @param param         附加参数, may be null
     * @param action        信令, e.g. Constant.LINK_ON
     */
    public static TIMMessage createMessage(String receiveUserId, String param, String action) {
        JSONObject json = new JSONObject();
        json.put(Constant.CMD_KEY, action);
        json.put(Constant.CMD_PARAM, param);
        json.put("receiveUserId", receiveUserId);
        UserInfoModel userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo != null) {
            json.put("sendUserId", String.valueOf(userInfo.getUserId()));
            json.put("sendUserName", userInfo.getUserNickName());
            json.put("sendUserHeadUrl", userInfo.getUserHeadUrl());
            json.put("sendUserClass", userInfo.getUserClass());
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toJSONString().getBytes());
        elem.setExt(action.getBytes());
        elem.setDesc(action);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    public String getUserAction() {
        return userAction;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserHeadUrl() {
        return sendUserHeadUrl;
    }

    public int getSendUserClass() {
        return sendUserClass;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    protected MessageModel(Parcel in) {
        userAction = in.readString();
        sendUserId = in.readString();
        sendUserName = in.readString();
        sendUserHeadUrl = in.readString();
        sendUserClass = in.readInt();
        receiveUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAction);
        dest.writeString(sendUserId);
        dest.writeString(sendUserName);
        dest.writeString(sendUserHeadUrl);
        dest.writeInt(sendUserClass);
        dest.writeString(receiveUserId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
