// Stand-in for the Tencent IM SDK (com.tencent.TIMMessage): one message, a list of elements. Sending gives it an
// id, a time, a sender and a conversation (see TIMConversation.sendMessage); the copy a receiver gets shares the id.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong sSeq = new AtomicLong();

    private final List<TIMElem> elements;
    private String msgId;
    private long timestamp; // seconds
    private String sender;
    private TIMConversation conversation;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private boolean read = true;

    public TIMMessage() {
        elements = new ArrayList<TIMElem>();
        msgId = System.currentTimeMillis() + "-" + sSeq.incrementAndGet();
        timestamp = System.currentTimeMillis() / 1000;
        sender = TIMManager.getInstance().getLoginUser();
    }

    /** The receiver's copy of a sent message: same id, elements, time and sender, not yet read. */
    TIMMessage(TIMMessage sent, TIMConversation receiverConversation) {
        elements = new ArrayList<TIMElem>(sent.elements);
        msgId = sent.msgId;
        timestamp = sent.timestamp;
        sender = sent.sender;
        conversation = receiverConversation;
        status = TIMMessageStatus.SendSucc;
        read = false;
    }

    /** Called on send, under TIMManager.LOCK. */
    void attach(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.timestamp = System.currentTimeMillis() / 1000 + TIMManager.getInstance().getServerTimeDiff();
        this.status = TIMMessageStatus.Sending;
        this.read = true;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    void setRead() {
        read = true;
    }

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch, server time. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        String owner = conversation != null ? conversation.getOwner() : TIMManager.getInstance().getLoginUser();
        return sender != null && sender.equals(owner);
    }

    public boolean isRead() {
        return read;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Deletes the message from its conversation. */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return conversation != null && conversation.removeMessage(this);
    }
}
