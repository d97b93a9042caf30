// Stand-in for the Tencent IM SDK (com.tencent.TIMConversation): the messages one user has with one peer or group,
// kept in this process (see TIMManager). Results come back on the main Looper, as from an async SDK.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>(); // oldest first

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    String getOwner() {
        return owner;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Keeps the message here at once (status Sending), then, on the main Looper, hands copies to the receivers
     * (TIMManager.deliver) and answers SendSucc, or SendFail with the reason.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        synchronized (TIMManager.LOCK) {
            msg.attach(this, owner);
            if (!messages.contains(msg)) {
                messages.add(msg);
            }
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String error = TIMManager.getInstance().deliver(TIMConversation.this, msg);
                if (error == null) {
                    msg.setStatus(TIMMessageStatus.SendSucc);
                    if (callBack != null) {
                        callBack.onSuccess(msg);
                    }
                } else {
                    msg.setStatus(TIMMessageStatus.SendFail);
                    if (callBack != null) {
                        callBack.onError(TIMManager.errorCode(error), error);
                    }
                }
            }
        });
    }

    /**
     * Up to count messages older than lastMsg (from the newest when lastMsg is null), newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> page = page(count, lastMsg);
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(page);
            }
        });
    }

    /** The newest count messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        return page((int) Math.min(count, Integer.MAX_VALUE), null);
    }

    private List<TIMMessage> page(int count, TIMMessage lastMsg) {
        List<TIMMessage> page = new ArrayList<TIMMessage>();
        synchronized (TIMManager.LOCK) {
            int from = messages.size() - 1;
            if (lastMsg != null) {
                from = -1;
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).getMsgId().equals(lastMsg.getMsgId())) {
                        from = i - 1;
                        break;
                    }
                }
            }
            for (int i = from; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        return page;
    }

    /** Messages from others not yet marked read. */
    public long getUnreadMessageNum() {
        long n = 0;
        synchronized (TIMManager.LOCK) {
            for (TIMMessage m : messages) {
                if (!m.isSelf() && !m.isRead()) {
                    n++;
                }
            }
        }
        return n;
    }

    public void setReadMessage() {
        synchronized (TIMManager.LOCK) {
            for (TIMMessage m : messages) {
                m.setRead();
            }
        }
    }

    /** Under TIMManager.LOCK: a receiver's copy arrives. */
    void addReceived(TIMMessage copy) {
        messages.add(copy);
    }

    boolean removeMessage(TIMMessage msg) {
        synchronized (TIMManager.LOCK) {
            return messages.remove(msg);
        }
    }
}
