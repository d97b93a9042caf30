/*
 * Renders live-room chat messages in a ListView by building one styled string per row from a
 * LiveChatMsgModel. For most types, the row starts with a coloured, clickable nickname and a
 * space, followed by the message content in a colour chosen by message type. System and OnWheat
 * messages show only their content and hide the grade badge. Tapping a nickname passes the row
 * position to the listener, unless ComomUtils.isFastClick(500) reports a fast click. The adapter
 * works directly on the list given to its constructor.
 */
package com.ws.wuse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.model.LiveChatMsgModel.LiveChatMsgTypeEnum;
import com.ws.wuse.widget.grade.GradeView;

import java.util.List;

public class LiveRoomMsgAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's own list, held by reference. A null list gives a count of 0.
     */
    private List<LiveChatMsgModel> mList;
    private OnLiveRoomMsgLisenter listener;

    public LiveRoomMsgAdapter(Context mContext, List<LiveChatMsgModel> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is filled only when a row is inflated; on reuse it is replaced by the
        // holder stored in the row's tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // With a null parent, the layout root's layout_ attributes are not applied when it is
            // inflated.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_liveroom_messaglist, null);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tvClass = (GradeView) convertView.findViewById(R.id.tv_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveChatMsgModel msg = mList.get(position);

        SpannableStringBuilder msp = new SpannableStringBuilder();
        // Only types other than system and OnWheat get a nickname prefix, so for those two types
        // msp stays empty here.
        if (msg.getMsgType() != LiveChatMsgModel.LiveChatMsgTypeEnum.Type_SystemMsg
                && msg.getMsgType() != LiveChatMsgModel.LiveChatMsgTypeEnum.Type_OnWheat) {

            // Gag and admin messages name the gagged user, and all other types name the sender.
            // The trailing space separates the name from the content.
            msp.append(msg.getMsgType() == LiveChatMsgTypeEnum.Type_GagMsg
                    || msg.getMsgType() == LiveChatMsgTypeEnum.Type_Admin ? msg.getGagUserName() + " " : msg.getSendUserName() + " ");
            // This colour span covers only the prefix; the content appended later gets its own
            // span.
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ffea00")),
                    0,
                    msp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // clickable nickname without underline
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#ffea00"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    L.e("NoLineClickSpan");
                    // Nothing happens without a listener, and a tap is also ignored while
                    // isFastClick(500) returns true.
                    if (listener != null && !ComomUtils.isFastClick(500))
                        listener.onClickNickName(position);
                }
            };
            // The exclusive end keeps the content appended later outside the clickable range, so
            // only the name and its space respond to taps.
            msp.setSpan(
                    clickSpan,
                    0,
                    msp.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpan receive taps. It is set only on
            // rows that have a nickname.
            holder.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // System and OnWheat rows hide the badge, matching their lack of a nickname.
        holder.tvClass.setVisibility(msg.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_SystemMsg
                || msg.getMsgType() == LiveChatMsgTypeEnum.Type_OnWheat ? View.GONE : View.VISIBLE);
        // The badge follows the same person as the nickname: gag and admin rows use the gagged
        // user's pay flag and class, and other types use the sender's. A pay flag of 3 shows -1.
        holder.tvClass.setGrade(msg.getMsgType() == LiveChatMsgTypeEnum.Type_GagMsg
                || msg.getMsgType() == LiveChatMsgTypeEnum.Type_Admin ? (msg.getGagPayFlag() == 3 ? -1 : msg.getGagUserClass())
                : (msg.getSendPayFlag() == 3 ? -1 : msg.getSendUserClass() ));

        // The content colour starts one character before the content, on the space after the name.
        // For the prefix "Ann " (length 4) it starts at 3, and with no prefix it starts at 0.
        int length = 0;
        if (msp.length() > 0) {
            length = msp.length() - 1;
        }
        msp.append(msg.getMsgContent());
        // The content colour is chosen by type. System messages get one colour in row 0 and
        // another colour elsewhere, and any type not listed here falls to the last branch.
        if (msg.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_SystemMsg) {
            if (position == 0)
                msp.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#00c762")),
                        length,
                        msp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                msp.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ec3200")),
                        length,
                        msp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (msg.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_ComeInMsg
                || msg.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_AttentionMsg) {
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#f9d99e")),
                    length,
                    msp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (msg.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_LuckyMoneyMsg) {
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#eb0202")),
                    length,
                    msp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (msg.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_GagMsg
                || msg.getMsgType() == LiveChatMsgTypeEnum.Type_Admin) {
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#0fb163")),
                    length,
                    msp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (msg.getMsgType() == LiveChatMsgModel.LiveChatMsgTypeEnum.Type_OnWheat) {
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#00c762")),
                    length,
                    msp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    length,
                    msp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvMessage.setText(msp);
        // Light messages show their drawable on the right. Every other type clears it, because a
        // reused row may still carry one.
        if (msg.getMsgType() == LiveChatMsgTypeEnum.Type_LightMsg)
            holder.tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, msg.getLightMsgRes(), 0);
        else
            holder.tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Row 1 gets a different shadow colour from all other rows; the radius and offsets are the
        // same for every row.
        if (position == 1)
            holder.tvMessage.setShadowLayer(5, 1, 1, Color.parseColor("#02070a"));
        else
            holder.tvMessage.setShadowLayer(5, 1, 1, Color.parseColor("#000000"));
        return convertView;
    }

    /**
     * Stored in the row's tag so that reused rows skip findViewById.
     */
    class ViewHolder {
        TextView tvMessage;
        GradeView tvClass;
    }

    /**
     * Nickname taps do nothing until this is set. Taps read the field when they happen, so it can
     * be replaced at any time.
     */
    public void setListener(OnLiveRoomMsgLisenter listener) {
        this.listener = listener;
    }

    /**
     * Receives the row position of the tapped nickname.
     */
    public interface OnLiveRoomMsgLisenter {
        void onClickNickName(int position);
    }
}
