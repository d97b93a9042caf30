/*
 * Wraps one TIMMessage as a chat list row and binds it into a ChatAdapter.ViewHolder.
 * getBubbleView shows or hides the time header and picks the left or right panel by sender side.
 * Subclasses then add their content into the returned bubble, and showStatus toggles the sending
 * and error markers. hasTime stays false until setHasTime is given the previous message.
 */
package com.ws.wuse.ui.chat.row;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.ws.base.utils.L;
import com.ws.wuse.adapter.ChatAdapter;
import com.ws.wuse.utils.TimeUtils;

public abstract class ChatRow {
    final protected String TAG = "Message";

    TIMMessage message;
    private boolean hasTime;

    public TIMMessage getMessage() {
        return message;
    }

    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder holder) {
        // The time text is always filled in; only hasTime decides whether the header is visible.
        holder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(TimeUtils.getChatTimeStr(message.timestamp()));

        RelativeLayout parent;
        L.e("msg sender = " + message.getSender() + " : isSelf = " + message.isSelf());
        // Own messages go in the right panel. Others go in the left panel, whose avatar click is
        // forwarded to the subclass through onClickLeftAvatar.
        if (message.isSelf()) {
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            parent = holder.rightMessage;
        } else {
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            parent = holder.leftMessage;
            holder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLeftAvatar();
                }
            });
        }
        return parent;
    }

    public void showStatus(final ChatAdapter.ViewHolder holder) {
        switch (message.status()) {
            case Sending:
                holder.error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                // Success uses INVISIBLE rather than GONE for the error view, so it still reserves
                // its layout space.
                holder.error.setVisibility(View.INVISIBLE);
                holder.sending.setVisibility(View.GONE);
                break;
            // A failed send also hides the left panel, leaving the right-side row with its error
            // marker.
            case SendFail:
                holder.error.setVisibility(View.VISIBLE);
                holder.sending.setVisibility(View.GONE);
                holder.leftPanel.setVisibility(View.GONE);
                break;
        }
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public void remove() {
        if (message != null) {
            message.remove();
        }
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public void setHasTime(TIMMessage preMessage) {
        if (preMessage == null) {
            hasTime = true;
            return;
        }
        // With timestamps 1000 and 2900 the gap is 1900, which is over 1800, so the header shows.
        // A gap of exactly 1800 keeps it hidden.
        hasTime = this.message.timestamp() - preMessage.timestamp() > 1800; // 间隔超过1800秒时显示时间
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * Each getBubbleView call re-applies panel and header visibility. The chosen bubble is emptied
     * and its click listener cleared before a subclass adds new views.
     */
    protected void clearView(ChatAdapter.ViewHolder holder) {
        getBubbleView(holder).removeAllViews();
        getBubbleView(holder).setOnClickListener(null);

    }

    // 是否需要显示消息体
    public abstract boolean hasContent();

    // 显示消息
    public abstract void showMessage(final ChatAdapter.ViewHolder holder, Context context, int position);

    public abstract String getSummary();

    public String getSender() {
        // A missing sender becomes an empty string, so callers never receive null here.
        return message.getSender() == null ? "" : message.getSender();
    }

    public abstract void save();

    public abstract void onClickLeftAvatar();
}
