/*
 * Wraps the instant-messaging SDK for the live module. It sends one-to-one and group messages,
 * builds notice messages from the cached user's nickname, converts SDK messages into chat models,
 * and keeps an unread-notice flag in Hawk storage. Sends return nothing to the caller because both
 * send callbacks have empty bodies.
 */
package com.ws.wuse.avlive;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.ws.base.hawk.Hawk;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.LiveChatMsgModel;

public class LiveChatManager {
    /**
     * Gets the C2C conversation for the given identifier and sends asynchronously; neither the
     * error nor the success outcome is acted on.
     */
    public void sendC2CMessage(String identify, TIMMessage message) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, identify).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /**
     * Same as sendC2CMessage, but the conversation is the group with this id.
     */
    public void sendGroupMessage(String groupId, TIMMessage message) {
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /**
     * The text is the current nickname plus a phrase picked by type: 1 a red packet, 2 a comment,
     * 3 a like; any other type leaves just the nickname. Example: type 3 gives nickname + "给您点了赞".
     * The text goes into the custom element's description, its ext holds the bytes of
     * "pushOffLine", and it is sent as C2C to identify.
     */
    public void sendNotice(int type, String identify) {
        String str = UserInfoCache.getInstance().getUserInfo().getUserNickName();
        if (type == 1) {
            str += "给您发了红包";
        } else if (type == 2) {
            str += "给您评论了";
        } else if (type == 3) {
            str += "给您点了赞";
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(str);
        elem.setExt(new String("pushOffLine").getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendC2CMessage(identify, message);
    }

    /**
     * 把IM消息转换成直播间消息
     */
    public static LiveChatMsgModel iMsgToLiveChatMsgModel(TIMMessage message) {
        return new LiveChatMsgModel(message);
    }

    /**
     * Written under the key "isNoticeUnread", which isNoticeUnread reads back, giving false when
     * it was never set.
     */
    public void changeNoticeUnread(boolean isUnread) {
        Hawk.put("isNoticeUnread", isUnread);
    }

    public boolean isNoticeUnread() {
        return Hawk.get("isNoticeUnread", false);
    }

    public static LiveChatManager getInstance() {
        return InstanceHolder.instance;
    }

    private LiveChatManager() {
    }

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    static class InstanceHolder {
        static final LiveChatManager instance = new LiveChatManager();
    }

}
