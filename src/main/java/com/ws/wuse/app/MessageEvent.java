package com.ws.wuse.app;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.model.MessageModel;

import java.util.List;
import java.util.Observable;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 消息分发: the one listener of new IM messages, started at launch.
 * <ul>
 * <li>直播间(群)消息 are left to the live room's panel (LiveRoomPanel), which hears the IM service
 * itself: posting them as NewIMMessageEvent as well would give the panel each one twice;</li>
 * <li>连麦信令 (C2C, ext one of the Constant.LINK_* actions) go out as LiveLinkEvent of the matching
 * type;</li>
 * <li>every other C2C message (私信, 官方信件, 通知, 系统关闭直播间) goes to the observers
 * (MainActivity), which store it and post IMMessageEvent / SystemColseLiveRoomEvent.</li>
 * </ul>
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static volatile MessageEvent instance;

    private MessageEvent() {
        //注册消息监听器
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            TIMConversation conversation = message.getConversation();
            if (conversation != null && conversation.getType() == TIMConversationType.Group) {
                continue;
            }
            int linkType = getLinkType(new MessageModel(message).getUserAction());
            if (linkType > 0) {
                HermesEventBus.getDefault().post(new LiveLinkEvent(linkType, message));
                continue;
            }
            setChanged();
            notifyObservers(message);
        }
        return false;
    }

    /**
     * The LiveLinkEvent type of a link action, 0 when the message is no link signal.
     */
    private static int getLinkType(String action) {
        if (Constant.LINK_ON.equals(action)) {
            return LiveLinkEvent.TYPE_REQUEST_LINK_ON;
        } else if (Constant.LINK_OFF.equals(action)) {
            return LiveLinkEvent.TYPE_REQUEST_LINK_OFF;
        } else if (Constant.LINK_ON_RESURE.equals(action)) {
            return LiveLinkEvent.TYPE_LINK_ON_RESURE;
        } else if (Constant.LINK_ON_DENIAL.equals(action)) {
            return LiveLinkEvent.TYPE_LINK_ON_DENIAL;
        } else if (Constant.LINK_ON_BUSY.equals(action)) {
            return LiveLinkEvent.TYPE_LINK_BUSY;
        }
        return 0;
    }

    /**
     * Stops listening; the next getInstance starts a new one.
     */
    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        deleteObservers();
        instance = null;
    }
}
