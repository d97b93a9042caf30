/*
 * Converts live-room chat messages to and from Tencent IM custom messages that carry a JSON
 * payload. The static factories fill a JSONObject and encode it as bytes in one custom element of
 * a new TIMMessage. The JSON holds the numeric msgType, the roomId, the current user's profile
 * from UserInfoCache, and extra fields for red packets, mute/admin actions or mic linking. The
 * TIMMessage constructor reverses this: it parses the first element, maps msgType back to the
 * enum, and for several types replaces msgContent with fixed display text. The model is also
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 */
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
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;

import java.util.Random;

/**
 * 类名: LiveChatMsgModel
 * 描述: IM消息模型
 */

public class LiveChatMsgModel implements Parcelable {

    /**
     * Marker texts sent as the msgContent of a Type_SystemMsg; only this text tells them apart
     * from an ordinary system message.
     */
    public static final String SquibAnimMsg = "SquibAnimMsg";
    public static final String KingRedbagStartMsg = "KingRedbagStartMsg";
    public static final String StopKingBgmMsg = "StopKingBgmMsg";

    /**
     * Taken from the TIM message itself, not from the JSON payload.
     */
    private String msgId;
    private String roomId;

    // 消息类型
    private LiveChatMsgTypeEnum msgType;

    // 聊天消息的头部数据-s
    private String sendUserHeadUrl;
    /**
     * Falls back to the TIM sender when the payload has no sendUserId, which happens when the
     * sender had no cached profile.
     */
    private String sendUserId;
    private String sendUserName;
    private String userDescript;
    private int sendUserClass;
    /**
     * Read from the JSON key "userXfFlag", which the builder writes only for Type_ComeInMsg, so it
     * is 0 for every other type.
     */
    private int sendUserXfFlag;
    private int sendPayFlag;
    /**
     * For ComeIn, Attention, Light, LuckyMoney, Gag, Admin and OnWheat messages, the receiving
     * constructor overwrites this with generated display text.
     */
    private String msgContent;
    // 聊天消息的头部数据-e

    // 红包消息相关变量-s
    private int luckyMoneyNum; // 金额
    private int moneyContinueNum; // 连击数
    /**
     * Key used to look up the RedbagModel in WSApp when a lucky-money message is parsed; 0 when
     * the payload lacks it.
     */
    private int luckyMoneyId;
    private String luckyMoneyUrl;
    private String luckyMoneyName;
    private int luckyMoneyType;
    private boolean isNewContinue; // 是否是发出的新的连击数消息
    // 红包消息相关变量-e

    // 禁言相关字段-s
    private String gagUserHeadUrl;
    private String gagUserName;
    private String gagUserId;
    private int gagUserClass;
    private int gagPayFlag;
    /**
     * In gag and admin messages, 1 means the action was applied and any other value means it was
     * revoked; OnWheat messages reuse it with 1 meaning a mic link is active.
     */
    private int gagType;
    /**
     * Comes from the builder's property argument; in gag messages a value above 1 selects the
     * room-admin wording instead of the host wording.
     */
    private int sendUserStatus;
    private String gagDescript;
    // 禁言相关字段-e

    private RedbagModel redbag;
    /**
     * The redbag is filled only by the TIMMessage constructor or by the setter. writeToParcel does
     * not write it, so a copy rebuilt from a Parcel has redbag null.
     */
    public RedbagModel getRedbag() {
        return redbag;
    }
    public void setRedbag(RedbagModel redbag) {
        this.redbag = redbag;
    }

    /**
     * Leaves every field at its default, including a null msgType, for callers that fill the model
     * through setters.
     */
    public LiveChatMsgModel() {

    }

    /**
     * 从腾讯IM消息转换成LiveChatMsgModel
     *
     * @param msg
     */
    public LiveChatMsgModel(TIMMessage msg) {
        // Reads only the first element, so the message must have at least one element and any
        // later elements are ignored.
        TIMElem elem = msg.getElement(0);
        JSONObject jsonObject = null;
        // A non-custom element leaves jsonObject null, and the model then keeps all default
        // values.
        if (elem.getType() == TIMElemType.Custom) {
            TIMCustomElem cusElem = (TIMCustomElem) elem;
            // Decodes with the platform default charset, matching the getBytes() encoding used in
            // the builder.
            String str = new String(cusElem.getData());
            if (!TextUtils.isEmpty(str)) {
                jsonObject = JSON.parseObject(str);
            }
        }
        // A missing, empty or "{}" payload skips all parsing, so msgType stays null as it does for
        // private messages.
        if (null != jsonObject && jsonObject.size() > 0) {
            // Private messages (PrimaryChat) carry no msgType: they keep a null type.
            Integer msgTypeValue = jsonObject.getInteger("msgType");
            // Linear scan over the enum; a value that matches no constant, or a missing key,
            // leaves msgType null. For example, msgType 4 selects Type_LuckyMoneyMsg.
            for (LiveChatMsgTypeEnum typeEnum : LiveChatMsgTypeEnum.values()) {
                if (msgTypeValue != null && msgTypeValue == typeEnum.getValue()) {
                    msgType = typeEnum;
                }
            }
            msgId = msg.getMsgId();
            // Falls back to the conversation peer when the payload has no roomId.
            roomId = jsonObject.get("roomId") == null ? msg.getConversation().getPeer() : (String) jsonObject.get("roomId");
            sendUserId = jsonObject.get("sendUserId") == null ? msg.getSender() : (String) jsonObject.get("sendUserId");
            sendUserName = (String) jsonObject.get("sendUserName");
            sendUserHeadUrl = (String) jsonObject.get("sendUserHeadUrl");
            // Numeric keys that are absent default to 0 instead of being unboxed from null.
            sendPayFlag = jsonObject.get("sendPayFlag") == null ? 0 : (Integer) jsonObject.get("sendPayFlag");
            sendUserClass = jsonObject.get("sendUserClass") == null ? 0 : (Integer) jsonObject.get("sendUserClass");
            sendUserXfFlag = jsonObject.get("userXfFlag") == null ? 0 : (Integer) jsonObject.get("userXfFlag");

            msgContent = (String) jsonObject.get("msgContent");
            userDescript = (String) jsonObject.get("userDescript");

            // Lucky-money fields are read only for this type, so for other types they stay at 0,
            // null or false.
            if (msgType == LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
                luckyMoneyNum = (Integer) jsonObject.get("luckyMoneyNum");
                moneyContinueNum = (Integer) jsonObject.get("moneyContinueNum");
                isNewContinue = jsonObject.get("isNewContinue") == null ? false : (boolean) jsonObject.get("isNewContinue");
                luckyMoneyId = jsonObject.get("luckyMoneyId") == null ? 0 : (Integer) jsonObject.get("luckyMoneyId");
                luckyMoneyUrl = (String) jsonObject.get("luckyMoneyUrl");
                luckyMoneyName = (String) jsonObject.get("luckyMoneyName");
                luckyMoneyType = jsonObject.get("luckyMoneyType") == null ? 0 : (Integer) jsonObject.get("luckyMoneyType");
                // The name may be missing, for example when the amount-only factory built the
                // message, or it may be the literal text "null". In either case it is rebuilt by
                // scanning RedbagTypeEnum for an entry whose money equals luckyMoneyNum. If
                // several match, the last one wins; if none match, the name stays "".
                if(TextUtils.isEmpty(luckyMoneyName) || "null".equals(luckyMoneyName)) {
                    luckyMoneyName = "";
                    for (RedbagTypeEnum redbagTypeEnum : RedbagTypeEnum.values()) {
                        if(redbagTypeEnum.getMoney() == luckyMoneyNum) {
                            luckyMoneyName = redbagTypeEnum.getName();
                        }
                    }
                }
                // Always replaces any sent content with "gave one <name> red packet", so the text
                // shown on receipt comes from the resolved name and not from the sender's content.
                msgContent = "赠送了一枚" + luckyMoneyName + "红包";
                // Looks up the full red-packet model by id; when the payload had no id, the lookup
                // uses 0.
                redbag = WSApp.getInstance().getRedbag(luckyMoneyId);
            }

            // Gag and admin messages share one set of fields, which the builder also writes
            // together for both types.
            if (msgType == LiveChatMsgTypeEnum.Type_GagMsg
                    || msgType == LiveChatMsgTypeEnum.Type_Admin) {
                // 禁言消息
                gagUserHeadUrl = (String) jsonObject.get("gagUserHeadUrl");
                gagUserName = (String) jsonObject.get("gagUserName");
                gagDescript = (String) jsonObject.get("gagDescript");
                gagUserId = (String) jsonObject.get("gagUserId");
                gagPayFlag = jsonObject.get("gagPayFlag") == null ? 0 : (Integer) jsonObject.get("gagPayFlag");
                gagUserClass = jsonObject.get("gagUserClass") == null ? 0 : (Integer) jsonObject.get("gagUserClass");
                gagType = jsonObject.get("gagType") == null ? 0 : (Integer) jsonObject.get("gagType");
                sendUserStatus = jsonObject.get("sendUserStatus") == null ? 0 : (Integer) jsonObject.get("sendUserStatus");
                if (msgType == LiveChatMsgTypeEnum.Type_GagMsg) {
                    // gagType 1 with sendUserStatus 2 gives "被房管禁言" (muted by a room admin),
                    // gagType 1 with sendUserStatus 1 gives "被主播禁言" (muted by the host), and any
                    // other gagType gives "被取消禁言" (unmuted).
                    msgContent = gagType == 1 ? "被"+(sendUserStatus>1?"房管":"主播") + "禁言" : "被取消禁言";
                } else {
                    // gagType 1 gives "became <sendUserName>'s admin"; any other value gives
                    // "admin role removed by the host".
                    msgContent = gagType == 1 ? "成为"+sendUserName+"的管理员啦" : "被主播取消管理员";
                }
            }

            // Senders of these types put "" as msgContent because they are not content-carrying
            // types, so the receiver supplies the fixed text here.
            if(msgType == LiveChatMsgTypeEnum.Type_ComeInMsg) {
                msgContent = "来了";
            }

            if(msgType == LiveChatMsgTypeEnum.Type_AttentionMsg) {
                msgContent = "关注了主播";
            }

            if (msgType == LiveChatMsgTypeEnum.Type_LightMsg) {
                msgContent = "点亮了";
            }

            // gagType is read again here because the gag/admin branch above does not run for
            // OnWheat.
            if (msgType == LiveChatMsgTypeEnum.Type_OnWheat) {
                gagType = jsonObject.get("gagType") != null ? (Integer) jsonObject.get("gagType") : 0;
                // gagType 1 announces that sendUserName is now linked with the host; any other
                // value says the host is free to accept link requests.
                msgContent = "系统消息: " + (gagType == 1 ? (sendUserName + "已和主播进行连麦") : "主播空闲中，可以申请连麦啦~");

            }
        }
    }

    // 腾讯IM 消息类型
    public static enum LiveChatMsgTypeEnum {
        Type_SystemMsg(0),
        Type_GagMsg(1),
        Type_ComeInMsg(2),
        Type_AttentionMsg(3),
        Type_LuckyMoneyMsg(4),
        Type_TextMsg(5),
        Type_BarrageMsg(6),
        Type_OutRoomMsg(7),
        Type_CloseRoomMsg(8),
        Type_LikeMsg(9),
        Type_LightMsg(10),
        Type_OnWheat(11),
        Type_Admin(12);
        /**
         * Wire number written as "msgType" in the JSON and matched by the TIMMessage constructor;
         * the Parcel form uses ordinal() instead.
         */
        private int value;

        private LiveChatMsgTypeEnum(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    // 创建LiveChatMsg中ExtMap对应的值
    private static TIMMessage createMessage(String roomId,
                                            String content,
                                            LiveChatMsgTypeEnum masType,
                                            int luckyMoneyNum,
                                            int moneyContinueNum,
                                            boolean isNewContinue,
                                            RedbagModel redbagModel,
                                            String gagUserId,
                                            String gagUserName,
                                            String gagUserHeadUrl,
                                            String gagDescript,
                                            int gagPayFlag,
                                            int gagType,
                                            int gagUserClass,
                                            int property) {

        // Central builder that all other createMessage overloads delegate to. Each argument group
        // is written only for the message types that use it, so arguments that do not apply to
        // masType are ignored.
        JSONObject object = new JSONObject();
        // 固定头部
        object.put("msgType", masType.getValue());
        // Defaults to "" so the key is always present; only the four types below overwrite it with
        // the caller's content.
        object.put("msgContent", "");
        object.put("roomId", roomId);
        // Content such as "ComeIn" or "Gag" passed for other types is dropped here, and the
        // receiver later supplies its own text.
        if (masType == LiveChatMsgTypeEnum.Type_TextMsg
                || masType == LiveChatMsgTypeEnum.Type_BarrageMsg
                || masType == LiveChatMsgTypeEnum.Type_SystemMsg
                || masType == LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
            object.put("msgContent", content);
        }
        // When no profile is cached, no sender keys are written, and the receiver falls back to
        // the TIM sender id with a null name and avatar.
        UserInfoModel userInfoModel = UserInfoCache.getInstance().getUserInfo();
        if (userInfoModel != null) {
            object.put("sendUserHeadUrl", userInfoModel.getUserHeadUrl());
            object.put("sendUserName", userInfoModel.getUserNickName());
            object.put("sendUserId", String.valueOf(userInfoModel.getUserId()));
            object.put("sendPayFlag", userInfoModel.getUserPayFlag());
            object.put("sendUserClass", userInfoModel.getUserClass());
            // The userXfFlag is attached only to room-entry messages.
            if (masType == LiveChatMsgTypeEnum.Type_ComeInMsg) {
                object.put("userXfFlag", userInfoModel.getUserXfFlag());
            }
            String tmpDesc = userInfoModel.getUserDescript();
            // An empty profile description is replaced with a default slogan before sending.
            if (TextUtils.isEmpty(tmpDesc)) {
                tmpDesc = "这一刻，我是世界的主角";
            }
            object.put("userDescript", tmpDesc);
        }

        // Amount, combo count and the new-combo flag are always written for lucky money; the
        // red-packet details below are written only when a model is supplied.
        if (masType == LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
            object.put("luckyMoneyNum", luckyMoneyNum);
            object.put("moneyContinueNum", moneyContinueNum);
            object.put("isNewContinue", isNewContinue);
            // Without a RedbagModel, the receiver gets luckyMoneyId 0 and derives the name from
            // luckyMoneyNum.
            if (redbagModel != null) {
                object.put("luckyMoneyId", redbagModel.getId());
                object.put("luckyMoneyName", redbagModel.getName());
                object.put("luckyMoneyUrl", redbagModel.getUrl());
                object.put("luckyMoneyType", redbagModel.getType());
            }
        }

        // 禁言相关内容-s
        if (masType == LiveChatMsgTypeEnum.Type_GagMsg
                || masType == LiveChatMsgTypeEnum.Type_Admin) {
            // Written for both gag and admin messages; a null id, name, URL or description is
            // passed to put unchanged.
            object.put("gagUserId", gagUserId);
            object.put("gagUserName", gagUserName);
            object.put("gagUserHeadUrl", gagUserHeadUrl);
            object.put("gagPayFlag", gagPayFlag);
            object.put("gagUserClass", gagUserClass);
            object.put("gagType", gagType);
            object.put("gagDescript", gagDescript);
            // Sent under the key "sendUserStatus", which the receiver compares with 1 to choose
            // the wording.
            object.put("sendUserStatus", property);
        }
        // 禁言相关内容-e

        if (masType == LiveChatMsgTypeEnum.Type_OnWheat) {
            // OnWheat carries only gagType, the link on/off flag, beyond the common header.
            object.put("gagType", gagType);
        }

        // 自定义消息体
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is the JSON text encoded with the platform default charset, which the
        // constructor decodes the same way.
        elem.setData(object.toJSONString().getBytes());

        // Builds a new TIMMessage with the custom element as its only element, which is the
        // element the receiving constructor reads at index 0.
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        L.e("createMessage = " + elem.getData());

        return msg;
    }

    /**
     * 创建IM消息
     */
    private static TIMMessage createMessage(String roomId,
                                            String content,
                                            LiveChatMsgTypeEnum msgType,
                                            int luckyMoneyNum,
                                            int moneyContinueNum,
                                            boolean isNewContinue,
                                            String gagUserId,
                                            String gagUserName,
                                            String gagUserHeadUrl,
                                            String gagDescript,
                                            int gagPayFlag,
                                            int gagType,
                                            int gagUserClass,
                                            int property) {
        // Same as the full builder but never attaches a RedbagModel; the OnWheat and amount-only
        // lucky-money factories use it.
        return createMessage(roomId, content, msgType, luckyMoneyNum, moneyContinueNum, isNewContinue, null,
                gagUserId,
                gagUserName,
                gagUserHeadUrl,
                gagDescript,
                gagPayFlag,
                gagType,
                gagUserClass,
                property);
    }

    private static TIMMessage createMessage(String roomId,
                                            String content,
                                            LiveChatMsgTypeEnum msgType,
                                            int luckyMoneyNum,
                                            int moneyContinueNum,
                                            String gagUserId,
                                            String gagUserName,
                                            String gagUserHeadUrl,
                                            String gagDescript,
                                            int gagPayFlag,
                                            int gagType,
                                            int gagUserClass,
                                            int property) {
        // Fixes isNewContinue to false and passes no RedbagModel; the gag and admin factories use
        // this form.
        return createMessage(roomId, content, msgType, luckyMoneyNum, moneyContinueNum, false, null,
                gagUserId,
                gagUserName,
                gagUserHeadUrl,
                gagDescript,
                gagPayFlag,
                gagType,
                gagUserClass,
                property);
    }

    private static TIMMessage createMessage(String roomId,
                                     String content,
                                     LiveChatMsgTypeEnum msgType) {
        // Passes zero, false or null for every optional field, so only the common header and, for
        // content-carrying types, the content are sent.
        return createMessage(roomId, content, msgType, 0, 0, false, null, null, null, null, null
                , 0, 0, 0,0);
    }

    /**
     * Picks one of seven heart drawables at random for a light message.
     */
    public int getLightMsgRes() {
        int[] res = new int[]{R.drawable.icon_heart_1,
                R.drawable.icon_heart_2,
                R.drawable.icon_heart_3,
                R.drawable.icon_heart_4,
                R.drawable.icon_heart_5,
                R.drawable.icon_heart_6,
                R.drawable.icon_heart_7};
        // A new Random is made on each call, so repeated calls on the same message may return
        // different icons; the index is in 0..6.
        int index = new Random().nextInt(res.length);
        return res[index];
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public LiveChatMsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(LiveChatMsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String userId) {
        this.sendUserId = userId;
    }

    public String getSendUserHeadUrl() {
        return this.sendUserHeadUrl;
    }

    public void setSendUserHeadUrl(String userHeadUrl) {
        this.sendUserHeadUrl = userHeadUrl;
    }

    public String getSendUserName() {
        return this.sendUserName;
    }

    public void setSendUserName(String userNickName) {
        this.sendUserName = userNickName;
    }

    public void setUserDescript(String userDescript) {
        this.userDescript = userDescript;
    }

    public String getUserDescript() {
        return this.userDescript;
    }

    /**
     * The int field is boxed on return and is never null.
     */
    public Integer getSendPayFlag() {
        return this.sendPayFlag;
    }

    /**
     * The Integer argument is unboxed into an int field, so it must not be null; the same holds
     * for the other Integer setters.
     */
    public void setSendPayFlag(Integer userPayFlag) {
        this.sendPayFlag = userPayFlag;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String content) {
        this.msgContent = content;
    }

    /**
     * Boxed from an int field, so callers get 0 and never null when no amount was set.
     */
    public Integer getLuckyMoneyNum() {
        return this.luckyMoneyNum;
    }

    public void setLuckyMoneyNum(Integer luckyMoneyNum) {
        this.luckyMoneyNum = luckyMoneyNum;
    }

    public Integer getMoneyContinueNum() {
        return this.moneyContinueNum;
    }

    public void setMoneyContinueNum(Integer moneyContinueNum) {
        this.moneyContinueNum = moneyContinueNum;
    }

    public int getLuckyMoneyId() {
        return luckyMoneyId;
    }

    public void setLuckyMoneyId(int luckyMoneyId) {
        this.luckyMoneyId = luckyMoneyId;
    }

    public String getLuckyMoneyUrl() {
        return luckyMoneyUrl;
    }

    public void setLuckyMoneyUrl(String luckyMoneyUrl) {
        this.luckyMoneyUrl = luckyMoneyUrl;
    }

    public String getLuckyMoneyName() {
        return luckyMoneyName;
    }

    public void setLuckyMoneyName(String luckyMoneyName) {
        this.luckyMoneyName = luckyMoneyName;
    }

    public int getLuckyMoneyType() {
        return luckyMoneyType;
    }

    public void setLuckyMoneyType(int luckyMoneyType) {
        this.luckyMoneyType = luckyMoneyType;
    }

    public String getGagUserHeadUrl() {
        return gagUserHeadUrl;
    }

    public void setGagUserHeadUrl(String gagUserHeadUrl) {
        this.gagUserHeadUrl = gagUserHeadUrl;
    }

    public String getGagUserName() {
        return gagUserName;
    }

    public void setGagUserName(String gagUserName) {
        this.gagUserName = gagUserName;
    }

    public String getGagUserId() {
        return gagUserId;
    }

    public void setGagUserId(String gagUserId) {
        this.gagUserId = gagUserId;
    }

    public Integer getGagPayFlag() {
        return gagPayFlag;
    }

    public void setGagPayFlag(Integer gagPayFlag) {
        this.gagPayFlag = gagPayFlag;
    }

    public int getSendUserStatus() {
        return sendUserStatus;
    }

    public void setSendUserStatus(int sendUserStatus) {
        this.sendUserStatus = sendUserStatus;
    }

    /**
     * Holds 1 for an applied mute, an admin grant or an active mic link, and other values for
     * their reversal, depending on msgType.
     */
    public Integer getGagType() {
        return gagType;
    }

    public void setGagType(Integer gagType) {
        this.gagType = gagType;
    }

    public String getGagDescript() {
        return gagDescript;
    }

    public void setGagDescript(String gagDescript) {
        this.gagDescript = gagDescript;
    }

    public Integer getSendUserClass() {
        return sendUserClass;
    }

    public void setSendUserClass(Integer sendUserClass) {
        this.sendUserClass = sendUserClass;
    }

    public Integer getGagUserClass() {
        return gagUserClass;
    }

    public void setGagUserClass(Integer gagUserClass) {
        this.gagUserClass = gagUserClass;
    }

    public int getSendUserXfFlag() {
        return sendUserXfFlag;
    }

    public void setSendUserXfFlag(int sendUserXfFlag) {
        this.sendUserXfFlag = sendUserXfFlag;
    }

    /**
     * True only when the sender marked this lucky-money message as starting a new combo; a missing
     * key parses as false.
     */
    public boolean isNewContinue() {
        return isNewContinue;
    }

    public void setNewContinue(boolean newContinue) {
        isNewContinue = newContinue;
    }

    @Override
    public String toString() {
        // Lists every parcelled field; the redbag model is not included.
        return "LiveChatMsgModel{" +
                "msgId='" + msgId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", msgType=" + msgType +
                ", sendUserHeadUrl='" + sendUserHeadUrl + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", userDescript='" + userDescript + '\'' +
                ", sendUserClass=" + sendUserClass +
                ", sendUserXfFlag=" + sendUserXfFlag +
                ", sendPayFlag=" + sendPayFlag +
                ", msgContent='" + msgContent + '\'' +
                ", luckyMoneyNum=" + luckyMoneyNum +
                ", moneyContinueNum=" + moneyContinueNum +
                ", luckyMoneyId=" + luckyMoneyId +
                ", luckyMoneyUrl='" + luckyMoneyUrl + '\'' +
                ", luckyMoneyName='" + luckyMoneyName + '\'' +
                ", luckyMoneyType=" + luckyMoneyType +
                ", isNewContinue=" + isNewContinue +
                ", gagUserHeadUrl='" + gagUserHeadUrl + '\'' +
                ", gagUserName='" + gagUserName + '\'' +
                ", gagUserId='" + gagUserId + '\'' +
                ", gagUserClass=" + gagUserClass +
                ", gagPayFlag=" + gagPayFlag +
                ", gagType=" + gagType +
                ", sendUserStatus=" + sendUserStatus +
                ", gagDescript='" + gagDescript + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must line up with the read in the same position in the Parcel
        // constructor; adding a field means adding it in both places at the same point.
        dest.writeString(msgId);
        dest.writeString(roomId);
        // Stores the enum's ordinal, or -1 for a null type such as a private message, not the wire
        // value from getValue().
        dest.writeInt(msgType == null ? -1 : msgType.ordinal());
        dest.writeString(sendUserHeadUrl);
        dest.writeString(sendUserId);
        dest.writeString(sendUserName);
        dest.writeString(userDescript);
        dest.writeInt(sendUserClass);
        dest.writeInt(sendUserXfFlag);
        dest.writeInt(sendPayFlag);
        dest.writeString(msgContent);
        dest.writeInt(luckyMoneyNum);
        dest.writeInt(moneyContinueNum);
        dest.writeInt(luckyMoneyId);
        dest.writeString(luckyMoneyUrl);
        dest.writeString(luckyMoneyName);
        dest.writeInt(luckyMoneyType);
        // The boolean is stored as a byte, with 1 for true and 0 for false.
        dest.writeByte(isNewContinue ? (byte) 1 : (byte) 0);
        dest.writeString(gagUserHeadUrl);
        dest.writeString(gagUserName);
        dest.writeString(gagUserId);
        dest.writeInt(gagUserClass);
        dest.writeInt(gagPayFlag);
        dest.writeInt(gagType);
        dest.writeInt(sendUserStatus);
        dest.writeString(gagDescript);
    }

    protected LiveChatMsgModel(Parcel in) {
        msgId = in.readString();
        roomId = in.readString();
        int tmpMsgType = in.readInt();
        // Reverses the ordinal encoding: -1 becomes null, and any other value indexes values().
        msgType = tmpMsgType == -1 ? null : LiveChatMsgTypeEnum.values()[tmpMsgType];
        sendUserHeadUrl = in.readString();
        sendUserId = in.readString();
        sendUserName = in.readString();
        userDescript = in.readString();
        sendUserClass = in.readInt();
        sendUserXfFlag = in.readInt();
        sendPayFlag = in.readInt();
        msgContent = in.readString();
        luckyMoneyNum = in.readInt();
        moneyContinueNum = in.readInt();
        luckyMoneyId = in.readInt();
        luckyMoneyUrl = in.readString();
        luckyMoneyName = in.readString();
        luckyMoneyType = in.readInt();
        isNewContinue = in.readByte() != 0;
        gagUserHeadUrl = in.readString();
        gagUserName = in.readString();
        gagUserId = in.readString();
        gagUserClass = in.readInt();
        gagPayFlag = in.readInt();
        gagType = in.readInt();
        sendUserStatus = in.readInt();
        gagDescript = in.readString();
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<LiveChatMsgModel> CREATOR = new Creator<LiveChatMsgModel>() {
        @Override
        public LiveChatMsgModel createFromParcel(Parcel source) {
            return new LiveChatMsgModel(source);
        }

        @Override
        public LiveChatMsgModel[] newArray(int size) {
            return new LiveChatMsgModel[size];
        }
    };

    /**
     * Empty or null content is replaced with the default green-streaming notice before sending.
     */
    public static TIMMessage createSystemMsg(String roomId, String content) {
        String tmpContent = content;
        if (TextUtils.isEmpty(tmpContent)) {
            tmpContent = "系统消息: 倡导绿色直播，请不要在直播中出现色情暴露的内容，玩得愉快!";
        }
        return createMessage(roomId, tmpContent, LiveChatMsgTypeEnum.Type_SystemMsg);
    }

    public static TIMMessage createComeInMsg(String roomId) {
        // "ComeIn" is dropped by the builder because this type carries no content; the receiver
        // shows "来了" (has arrived).
        return createMessage(roomId, "ComeIn", LiveChatMsgTypeEnum.Type_ComeInMsg);
    }

    public static TIMMessage createOutRoomMsg(String roomId) {
        // No content travels and the receiver adds none, so a parsed out-room message has
        // msgContent "".
        return createMessage(roomId, "OutRoom", LiveChatMsgTypeEnum.Type_OutRoomMsg);
    }

    public static TIMMessage createCloseRoomMsg(String roomId) {
        return createMessage(roomId, "CloseRoom", LiveChatMsgTypeEnum.Type_CloseRoomMsg);
    }

    public static TIMMessage createLikeMsg(String roomId) {
        return createMessage(roomId, "Like", LiveChatMsgTypeEnum.Type_LikeMsg);
    }

    public static TIMMessage createOnWheatMsg(String roomId, int gagType) {
        // Goes through the 14-argument overload with every gag field null or 0 except gagType,
        // which is the only extra field written for OnWheat.
        return createMessage(roomId, "OnWheat", LiveChatMsgTypeEnum.Type_OnWheat, 0, 0, false, null,
                              null, null, null, 0, gagType, 0, 0);
    }

    public static TIMMessage createTextMsg(String roomId, String content) {
        // Text and barrage messages are two of the four types whose content is sent as given.
        return createMessage(roomId, content, LiveChatMsgTypeEnum.Type_TextMsg);
    }

    public static TIMMessage createBarrageMsg(String roomId, String content) {
        return createMessage(roomId, content, LiveChatMsgTypeEnum.Type_BarrageMsg);
    }

    public static TIMMessage createAttentionMsg(String roomId) {
        return createMessage(roomId, "Attention", LiveChatMsgTypeEnum.Type_AttentionMsg);
    }

    public static TIMMessage createLightMsg(String roomId) {
        return createMessage(roomId, "Light", LiveChatMsgTypeEnum.Type_LightMsg);
    }

    public static TIMMessage createSquibAnimMsg(String roomId) {
        // Sent as a system message whose content is the marker constant, so the text goes over the
        // wire unchanged.
        return createMessage(roomId, SquibAnimMsg, LiveChatMsgTypeEnum.Type_SystemMsg);
    }

    public static TIMMessage createKingRedbagstart(String roomId) {
        return createMessage(roomId, KingRedbagStartMsg, LiveChatMsgTypeEnum.Type_SystemMsg);
    }

    public static TIMMessage stopKingBgm(String roomId) {
        return createMessage(roomId, StopKingBgmMsg, LiveChatMsgTypeEnum.Type_SystemMsg);
    }

    public static TIMMessage createLuckyMoneyMsg(String roomId, RedbagModel redbagModel, int moneyContinueNum
            , boolean isNewContinue) {
        // redbagModel is dereferenced for its price, so it must not be null; its id, name, URL and
        // type are also sent.
        return createMessage(roomId, null, LiveChatMsgTypeEnum.Type_LuckyMoneyMsg, redbagModel.getPrice(), moneyContinueNum, isNewContinue, redbagModel, null, null, null, null, 0, 0, 0,0);
    }

    public static TIMMessage createLuckyMoneyMsg(String roomId
            , String content
            , int luckyMoneyNum
            , int moneyContinueNum
            , boolean isNewContinue) {
        // Sends only the amount and combo data. The receiver replaces the content and resolves the
        // red-packet name from luckyMoneyNum.
        return createMessage(roomId, content, LiveChatMsgTypeEnum.Type_LuckyMoneyMsg, luckyMoneyNum, moneyContinueNum, isNewContinue, null, null, null, null, 0, 0, 0,0);
    }

    public static TIMMessage createGagMsg(String roomId
            , String gagUserId
            , String gagUserName
            , String gagUserHeadUrl
            , String gagDescript
            , int gagPayFlag
            , int gagType
            , int gagUserClass
            , int property) {
        // property becomes sendUserStatus on the receiving side, where a value above 1 means a
        // room admin did the muting.
        return createMessage(roomId, "Gag", LiveChatMsgTypeEnum.Type_GagMsg, 0, 0, gagUserId,
                gagUserName,
                gagUserHeadUrl,
                gagDescript,
                gagPayFlag,
                gagType,
                gagUserClass,
                property);
    }

    public static TIMMessage createAdminMsg(String roomId
            , String gagUserId
            , String gagUserName
            , String gagUserHeadUrl
            , String gagDescript
            , int gagPayFlag
            , int gagType
            , int gagUserClass) {
        // sendUserStatus is always 0 for admin messages, since the receiver's admin wording does
        // not use it.
        return createMessage(roomId, "Admin", LiveChatMsgTypeEnum.Type_Admin, 0, 0, gagUserId,
                gagUserName,
                gagUserHeadUrl,
                gagDescript,
                gagPayFlag,
                gagType,
                gagUserClass,
                0);
    }

}
