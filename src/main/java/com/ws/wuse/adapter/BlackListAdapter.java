/*
 * Binds blocked users from UserInfoModel items to black-list rows with name, description, grade
 * badge and a circle-cropped avatar. Each row's delete button closes the swipe menu and sends
 * HttpApi.black for that user. When the reply's stat is 0, the local relation is saved and the row
 * is removed from the adapter's data.
 */
package com.ws.wuse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.swipemenu.SwipeHorizontalMenuLayout;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

public class BlackListAdapter extends BaseQuickAdapter<UserInfoModel> {


    public BlackListAdapter(Context context) {
        super(context, R.layout.item_black_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfoModel item, final int position) {
        helper.setText(R.id.tv_user_name, item.getUserNickName())
                .setText(R.id.tv_descript, item.getUserDescript());

        GradeView tvClass = helper.getView(R.id.tv_class);
        // A pay flag of 3 shows grade -1 in place of the user's class: flag 3 with class 12 shows
        // -1, while flag 1 with class 12 shows 12.
        tvClass.setGrade(item.getUserPayFlag() == 3 ? -1 : item.getUserClass());

        ImageView ivHeader = helper.getView(R.id.iv_header);
        // If the avatar load fails, Glide shows the default head drawable.
        Glide.with(mContext)
                .load(item.getUserHeadUrl())
                .bitmapTransform(new CropCircleTransformation(mContext)) //圆形裁剪
                .error(R.drawable.ic_comom_default_head)
                .into(ivHeader);

        // The row's root view must be a SwipeHorizontalMenuLayout or this cast throws. It is kept
        // final so the click handler below can close the menu.
        final SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) helper.convertView;
        helper.setOnClickListener(R.id.del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.smoothCloseMenu();
                // Sends the user id as a string with action code 2. The row changes only later,
                // inside the listener, once the reply arrives.
                HttpApi.getInstance().black(item.getUserId() + "", 2, new BaseRequestListener<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply body is parsed as a JSON object, and its stat field alone
                        // decides what happens next.
                        JSONObject jsonObject = JSON.parseObject(result);
                        int statCode = jsonObject.getIntValue("stat");
                        // Only stat 0 updates the stored relation and removes the user's row,
                        // wherever it stands now. Any other stat, or onError, leaves the list
                        // unchanged.
                        if (statCode == 0) {
                            // Stores relation value 0 for this user, so the local database follows
                            // the server's answer.
                            DBManager.getInstance().saveUserRelation(new IMUserRelation(item.getUserId(),0));
                            // If the item is no longer in the data, indexOf returns -1 and no row
                            // is removed.
                            int index = getData().indexOf(item);
                            if (index >= 0) remove(index);
                        }
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }
                });
            }
        });
    }
}
