/*
 * Ranks red-packet senders in a list where position 0, the top sender, gets its own gold layout
 * and the rest share item_red_bag_list. getDefItemViewType marks position 0 with GOLD,
 * onCreateDefViewHolder builds a GoldViewHolder for that type, and onBindDefViewHolder fills the
 * gold row after the base binding. convert styles rows by position: medals for positions 1 and 2,
 * a numbered badge otherwise. sendBag is the label placed before each amount and can be changed
 * with setSendBag.
 */
package com.ws.wuse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.model.RedRankListModel;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

public class RedBagListAdapter extends BaseQuickAdapter<RedRankListModel.RedRankListEntity> {
    /**
     * View type for position 0 only; every other position takes the base class's default type.
     */
    private final int GOLD = 1;

    public RedBagListAdapter(Context context) {
        super(context,R.layout.item_red_bag_list);
        this.context = context;
    }

    private String sendBag = "贡献";
    private Context context;

    @Override
    protected int getDefItemViewType(int position) {
        return position == 0?GOLD:super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only holders built here are GoldViewHolder instances, and the instanceof check during
        // binding relies on that.
        return viewType == GOLD?new GoldViewHolder(getItemView(R.layout.item_red_bag_list_gold,parent)):super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holder, RedRankListModel.RedRankListEntity item) {
        // Base binding runs first; the gold-specific avatar, name, amount and grade are then
        // written over it.
        super.onBindDefViewHolder(holder, item);
        if (holder instanceof GoldViewHolder){
            // fallback covers a null head URL and error covers a failed load; both show the
            // default head.
            Glide.with(mContext).load(item.getUserHeadUrl()).override(150, 150)
                    .error(R.drawable.ic_comom_default_head)
                    .fallback(R.drawable.ic_comom_default_head)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into((ImageView) holder.getView(R.id.iv_header));

            holder.setText(R.id.tv_name, item.getUserNickName())
                    .setText(R.id.tv_amount, sendBag + item.getAmountSum() + "红包");

            GradeView tvClass = holder.getView(R.id.tv_class);
            if (item.getUserPayFlag() == 3) {
                tvClass.setGrade(-1);
            } else {
                tvClass.setGrade(item.getUserClass());
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RedRankListModel.RedRankListEntity item, int position) {
        TextView tv = (TextView) helper.getView(R.id.tv_medal);
        TextView tv1 = (TextView) helper.getView(R.id.tv_medal2);
        tv.setText("");
        // Positions 1 and 2 get silver and bronze medals on tv_medal, hide the number badge and
        // use the highlighted header background.
        if (position ==1) {
            tv.setBackgroundResource(R.drawable.icon_medal_silver);
            tv1.setVisibility(View.GONE);
            helper.getView(R.id.ll_header).setBackgroundResource(R.drawable.bg_shape_rank);
        } else if (position == 2) {
            tv.setBackgroundResource(R.drawable.icon_medal_bronze);
            tv1.setVisibility(View.GONE);
            helper.getView(R.id.ll_header).setBackgroundResource(R.drawable.bg_shape_rank);
        } else {
            // The rank shown is position + 1; for example, position 3 shows 4.
            int i =position+1;
            if (position > 0) {
                // Rows 1 and 2 may come back recycled here; the first-place row keeps its own look.
                tv.setBackgroundResource(0);
                tv1.setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_header).setBackgroundResource(0);
            }
            tv1.setText("" + i);
            // Picks the badge background by the rank's digit count: 1–9, 10–99, then 100 and up;
            // for example, rank 12 gets icon_rank_point2.
            if (i < 10) {
                tv1.setBackgroundResource(R.drawable.icon_rank_point1);
            } else if (i < 100) {
                tv1.setBackgroundResource(R.drawable.icon_rank_point2);
            } else {
                tv1.setBackgroundResource(R.drawable.icon_rank_point3);
            }
        }

        Glide.with(mContext).load(item.getUserHeadUrl()).override(150, 150)
                .error(R.drawable.ic_comom_default_head)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getUserNickName())
                .setText(R.id.tv_amount,sendBag + item.getAmountSum() + "红包");

        GradeView tvClass = helper.getView(R.id.tv_class);
        if (item.getUserPayFlag() == 3) {
            tvClass.setGrade(-1);
        } else {
            tvClass.setGrade(item.getUserClass());
        }
    }
    /**
     * Rows already bound keep the old label until they are bound again.
     */
    public void setSendBag(String sendBag) {
        this.sendBag = sendBag;
    }

    public class GoldViewHolder extends BaseViewHolder {
        public GoldViewHolder(View itemView) {
            super(itemView.getContext(), itemView);
        }
    }
}
