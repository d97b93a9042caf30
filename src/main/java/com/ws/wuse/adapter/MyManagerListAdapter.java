/*
 * Binds each manager in the list to a row showing name, description, grade and a round avatar. The
 * row's delete button is wired to a DelClickListener that closes the swipe menu and asks the
 * server to remove that manager.
 */
package com.ws.wuse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.swipemenu.SwipeHorizontalMenuLayout;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

public class MyManagerListAdapter extends BaseQuickAdapter<UserBeseModel> {

    public MyManagerListAdapter(Context context) {
        super(context, R.layout.item_black_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBeseModel item, final int position) {
        helper.setText(R.id.tv_user_name, item.getUserNickName()).setText(R.id.tv_descript, item.getUserDescript())
                .setText(R.id.del,"取消管理员");

        GradeView tvClass = helper.getView(R.id.tv_class);
        // A pay flag of 3 shows grade -1 instead of the user's class, the same rule
        // RedBagListAdapter applies.
        if (item.getUserPayFlag() == 3) {
            tvClass.setGrade(-1);
        } else {
            tvClass.setGrade(item.getUserClass());
        }

        ImageView ivHeader = helper.getView(R.id.iv_header);
        Glide.with(mContext).load(item.getUserHeadUrl()).bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.drawable.ic_comom_default_head).into(ivHeader);

        // The cast requires the item layout's root view to be a SwipeHorizontalMenuLayout; the
        // listener closes this menu before it sends the request.
        SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) helper.convertView;
        helper.setOnClickListener(R.id.del,new DelClickListener(this,itemView, item, position));

    }


}
