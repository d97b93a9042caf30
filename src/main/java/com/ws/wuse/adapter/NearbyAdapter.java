package com.ws.wuse.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.bumptech.glide.Glide;
import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.model.ChannelModel;

import java.util.List;

/**
 * The nearby tab's grid (two cells a row): each cell shows the channel's cover, the host's name and
 * area and the online count. Typed on ChannelModel, as NearbyFragment reads its items; the Object
 * overload of convert that the raw-typed form had is the bridge method javac makes itself.
 */
public class NearbyAdapter extends BaseQuickAdapter<ChannelModel> {

    /**
     * This keeps the context in a private field that hides any base-class field of the same name
     * inside this class.
     */
    private Context mContext;

    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{1989, 1990, 1991, 1992});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NearbyAdapter(Context context) {
        super(context, R.layout.item_nearby);
        this.mContext = context;
    }

    public NearbyAdapter(Context context, List data) {
        super(context, R.layout.item_nearby, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelModel item, int position) {
        helper.setText(R.id.tv_user_name, item.getUserNickName())
                .setText(R.id.tv_area, item.getUserArea())
                .setText(R.id.tv_online_count, item.getOnlineNum() + "");

        ImageView ivCover = helper.getView(R.id.iv_cover);
        // A square cell: half the screen width, as the grid has two columns.
        ivCover.getLayoutParams().height = ScreenUtils.getScreenWidth(mContext) / 2;
        Glide.with(mContext)
                .load(item.getUserBigHeadUrl())
                .centerCrop()
                .error(R.drawable.icon_media_default)
                .into(ivCover);
    }
}
