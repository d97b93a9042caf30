/*
 * Binds IMConversation items to chat-list rows and routes their clicks. Peer 1 in the first row is
 * treated as the system conversation, with its own colours and icon. Peer 2 is the notice
 * conversation: its grade badge is hidden, and a tap on its row marks it read and opens
 * MeNotifyActivity directly. Other rows report taps to the listener given to
 * setOnItemCLickListener. Each row is a swipe layout whose delete button removes the conversation
 * from the database and from the list.
 */
package com.ws.wuse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.ui.mine.MeNotifyActivity;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.swipemenu.SwipeHorizontalMenuLayout;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

public class IMConverstaionAdapter extends BaseQuickAdapter<IMConversation> {
    private Context mContext;
    /**
     * Optional. While it is null, avatar taps and row taps on ordinary conversations do nothing.
     */
    private OnItemCLickListener onItemCLickListener;

    /**
     * Set in the constructor and applied to the swipe layout of every row as it is bound.
     */
    private boolean isEnableSwipe = true;

    public IMConverstaionAdapter(Context context,boolean isEnableSwipe) {
        super(context, R.layout.item_chat_conversation);
        this.mContext = context;
        this.isEnableSwipe = isEnableSwipe;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IMConversation item, final int position) {
        // System styling needs both conditions, so peer 1 at any other position, or any other peer
        // at position 0, gets the normal colours.
        final boolean isSystem = (position == 0 && item.getPeer() == 1);
        // Only a positive lastTime shows a time. It is divided by 1000 before TimeUtils formats
        // it, so 1500000 is passed as 1500; otherwise null is passed as the text.
        helper.setTextColor(R.id.tv_user_name, isSystem ? Color.parseColor("#a25fe3") : Color.parseColor("#1c0e28"))
                .setTextColor(R.id.tv_message, isSystem ? Color.parseColor("#a25fe3") : Color.parseColor("#666666"))
                .setTextColor(R.id.tv_time, isSystem ? Color.parseColor("#a25fe3") : Color.parseColor("#666666"))
                .setText(R.id.tv_user_name, item.getPeerNickName())
                .setText(R.id.tv_message, item.getLastMsg())
                .setVisible(R.id.redSpot, item.getUnreadMessageNum() > 0)
                .setText(R.id.tv_time, item.getLastTime() > 0 ? TimeUtils.getChatTimeStr(item.getLastTime() / 1000) : null);

        GradeView tvClass = helper.getView(R.id.tv_class);
        // Only peer 2 hides the grade badge, and every other peer shows it.
        tvClass.setVisibility(item.getPeer() == 2 ? View.GONE : View.VISIBLE);
        tvClass.setGrade(isSystem ? -1 : item.getPeerClass());

        ImageView ivHeader = helper.getView(R.id.iv_header);
        // The image source is chosen in this order: the launcher icon for the system row, then the
        // notice icon for peer 2, otherwise the peer's head URL.
        Glide.with(mContext)
                .load(isSystem ? R.drawable.ic_launcher : item.getPeer() == 2 ? R.drawable.icon_notice : item.getPeerHeadUrl())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.drawable.ic_comom_default_head)
                .into(ivHeader);

        final SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) helper.convertView;
        // A reused row may still have a menu open from its previous item. Each side is closed in
        // its own try so that an exception on one side does not skip the other.
        if (itemView.isMenuOpen()) {
            try {
                itemView.smoothCloseBeginMenu();
            } catch (Exception e) {

            }

            try {
                itemView.smoothCloseEndMenu();
            }catch (Exception e){

            }
        }

        L.e("isEnableSwipe = "+isEnableSwipe);
        // Applies the constructor flag, so with false no row can be swiped open to reach the
        // delete button.
        itemView.setSwipeEnable(isEnableSwipe);
        helper.setOnClickListener(R.id.del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.smoothCloseMenu();
                // Asks the database to delete by peer, then drops the row at the position captured
                // when this row was bound.
                DBManager.getInstance().deleteConversationByPeer(item.getPeer());
                remove(position);
            }
        });

        // 点击头像进入对方主页
        helper.setOnClickListener(R.id.iv_header, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCLickListener != null)
                    onItemCLickListener.onUserHeadClick(position, item);
            }
        });

        helper.setOnClickListener(R.id.smContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Peer 2 never reaches the listener. FLAG_ACTIVITY_NEW_TASK lets startActivity
                // work even when mContext is not an Activity.
                if (item.getPeer() == 2) {
                    DBManager.getInstance().setReadMessageByPeer(2);
                    Intent intent = new Intent(mContext, MeNotifyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    if (onItemCLickListener != null)
                        onItemCLickListener.onItemClick(helper.getView(R.id.smContentView), position, item);
                }
            }
        });
    }

    public void setOnItemCLickListener(OnItemCLickListener onItemCLickListener) {
        this.onItemCLickListener = onItemCLickListener;
    }

    /**
     * Row and avatar callbacks, each given the position captured at bind time and the conversation
     * item.
     */
    public interface OnItemCLickListener {
        void onItemClick(View view, int position, IMConversation model);

        void onUserHeadClick(int position, IMConversation model);
    }

}
