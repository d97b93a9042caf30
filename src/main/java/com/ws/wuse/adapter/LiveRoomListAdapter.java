/*
 * Binds ChannelModel items to live-room cards with name, host, area, online count, description,
 * grade badge, a centre-cropped cover and a circle-cropped avatar. It uses the same row layout as
 * FollowEmptyRoomListAdapter, but shows the count with no suffix, falls back to a fixed line when
 * the description is empty, and sizes the cover with a different ratio.
 */
package com.ws.wuse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

public class LiveRoomListAdapter extends BaseQuickAdapter<ChannelModel> {
    private Context mContext;

    /**
     * Keeps its own reference to the context for Glide loads and for measuring the screen.
     */
    public LiveRoomListAdapter(Context _context) {
        super(_context, R.layout.item_live_room_list);
        mContext = _context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChannelModel model, final int position) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one shows
        // the fixed default line.
        helper.setText(R.id.tv_channel_name, model.getChannelName())
                .setText(R.id.tv_user_name, model.getUserNickName())
                .setText(R.id.tv_area, model.getUserArea())
                .setText(R.id.tv_online_count, model.getOnlineNum() + "")
                .setText(R.id.tv_descript, TextUtils.isEmpty(model.getUserDescript()) ? "这一刻，我是世界的主角" : model.getUserDescript());

        GradeView tvClass = helper.getView(R.id.tv_class);
        // A pay flag of 3 shows grade -1; any other flag shows the user's class.
        tvClass.setGrade(model.getUserPayFlag() == 3 ? -1 : model.getUserClass());

        ImageView ivHeader = helper.getView(R.id.iv_header);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        Glide.with(mContext)
                .load(model.getUserBigHeadUrl())
                .centerCrop()
                .error(R.drawable.icon_media_default)
                .into(ivCover);

        RelativeLayout layout = helper.getView(R.id.rl_cover);
        // The height is 670/720 of the screen width, so a 720-pixel screen gives exactly 670 and a
        // 1080-pixel screen gives 670*1080/720 = 1005.
        layout.getLayoutParams().height = 670 * ScreenUtils.getScreenWidth(mContext) / 720;

        // If the avatar load fails, Glide shows the default head drawable.
        Glide.with(mContext)
                .load(model.getUserHeadUrl())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.drawable.ic_comom_default_head)
                .into(ivHeader);
    }

}
