/*
 * Renders text-style chat messages by walking the message elements. It collects Text content and
 * Custom payloads selected by their ext tag, then adds the result as a white TextView into the
 * bubble from ChatRow. hasContent decides whether the row is shown at all: it drops others'
 * messages containing sensitive words, empty content, and peers whose relation type is 4.
 * getSummary builds a plain-text preview that also covers Face elements, while save and
 * onClickLeftAvatar do nothing.
 */
package com.ws.wuse.ui.chat.row;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.ws.wuse.R;
import com.ws.wuse.adapter.ChatAdapter;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.model.IMChatMsgModel;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.nio.charset.Charset;

public class TextChatRow extends ChatRow {

    public TextChatRow(TIMMessage msg) {
        this.message = msg;
    }

    @Override
    public boolean hasContent() {
        // Each matching element overwrites content, so with several Text or Custom elements only
        // the last one is checked. Other element types leave it unchanged.
        String content = null;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) elem;
                    content = textElem.getText();
                    break;
                case Custom:
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    // The ext bytes are decoded with the platform default charset and compared to
                    // known tags. Unknown tags leave content unchanged.
                    String type = new String(customElem.getExt());
                    if ("personalLetter".equals(type) || "pushMsg".equals(type)) {
                        content = new String(customElem.getData());
                    } else if ("PrimaryChat".equals(type)) {
                        IMChatMsgModel imChatMsgModel = new IMChatMsgModel(message);
                        content = imChatMsgModel.getContentStr();
                    }
                    break;
            }
        }
        //屏蔽消息
        if (!TextUtils.isEmpty(content)) {
            // Sensitive words hide only messages from others; your own messages stay visible. The
            // return after this block also hides empty content and any conversation peer whose
            // relation type in DBManager is 4.
            if (DBManager.getInstance().hasSensitiveWord(content) && !message.isSelf()) {
                return false;
            }
        }

        //屏蔽黑名单
        return !TextUtils.isEmpty(content) && DBManager.getInstance().getIMUserRelationTypeByUserId(message.getConversation().getPeer()) != 4;
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder holder, Context context, int position) {
        // Holders are reused across rows, so the bubble is emptied first; otherwise views and
        // listeners from an earlier message would remain.
        clearView(holder);
        // Any Text or Custom element sets this flag, even a Custom one with an unknown tag that
        // appended nothing.
        boolean hasText = false;
        TextView tv = new TextView(context);
        // The size is in raw pixels, so it does not change with screen density or the user's font
        // scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        tv.setTextColor(Color.WHITE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem text = (TIMTextElem) elem;
                    builder.append(text.getText());
                    hasText = true;
                    break;
                case Custom:
                    TIMCustomElem customMsg = (TIMCustomElem) elem;
                    String type = new String(customMsg.getExt());
                    // personalLetter and pushMsg data are appended here.
                    if ("personalLetter".equals(type) || "pushMsg".equals(type)) {
                        String data = new String(customMsg.getData());
                        if (!TextUtils.isEmpty(data)) {
                            builder.append(data);
                        }
                    } else if ("PrimaryChat".equals(type)) {
                        // PrimaryChat messages also load the sender's head image, cropped to a
                        // circle, into the avatar on the message's own side, with a default head
                        // on error.
                        IMChatMsgModel imChatMsgModel = new IMChatMsgModel(message);
                        ImageView imageView = message.isSelf() ? holder.rightAvatar : holder.leftAvatar;
                        Glide.with(context).load(imChatMsgModel.getUserHeadUrl())
                                .bitmapTransform(new CropCircleTransformation(context))
                                .error(R.drawable.ic_comom_default_head)
                                .into(imageView);
                        if (!TextUtils.isEmpty(imChatMsgModel.getContentStr())) {
                            builder.append(imChatMsgModel.getContentStr());
                        }
                    }
                    hasText = true;
                    break;
            }
        }

        // A sender id of "1" always gets the launcher icon as its left avatar. This is applied
        // after any PrimaryChat head load, so it is the last image requested.
        if (message.getSender().equals("1")) {
            Glide.with(context).load(R.drawable.ic_launcher)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .error(R.drawable.ic_launcher)
                    .into(holder.leftAvatar);
        }

        // A single space keeps the TextView from being empty when no element produced text.
        if (!hasText) {
            builder.append(" ");
        }

        // The first row always shows its time header. This works because getBubbleView runs again
        // below and re-reads hasTime.
        if (position == 0) {
            setHasTime(null);
        }

        tv.setText(builder);
        getBubbleView(holder).addView(tv);
        showStatus(holder);
    }


    @Override
    public String getSummary() {
        // Unlike showMessage, any Custom element adds the IMChatMsgModel content whatever its ext
        // tag. Face elements add their data decoded as UTF-8.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem text = (TIMTextElem) elem;
                    sb.append(text.getText());
                    break;
                case Face:
                    TIMFaceElem f = (TIMFaceElem) elem;
                    byte[] data = f.getData();
                    if (data != null) {
                        sb.append(new String(data, Charset.forName("UTF-8")));
                    }
                    break;
                case Custom:
                    IMChatMsgModel imChatMsgModel = new IMChatMsgModel(message);
                    sb.append(imChatMsgModel.getContentStr());
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public void save() {

    }

    @Override
    public void onClickLeftAvatar() {

    }

}
