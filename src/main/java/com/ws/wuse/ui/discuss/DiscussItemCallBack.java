/*
 * Fills one comment row from a UserDiscussListEntity with avatar, nickname, grade, text and
 * creation time, and routes taps on the row to DiscussActivity's onClick.
 */
package com.ws.wuse.ui.discuss;

import com.ws.base.utils.DateUtils;
import com.ws.wuse.R;
import com.ws.wuse.model.DiscussListModel;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

class DiscussItemCallBack implements RecyclerCallBack<DiscussListModel.UserDiscussListEntity>{

    DiscussActivity activity;

    DiscussItemCallBack(DiscussActivity activity){

        this.activity=activity;

    }


    @Override
    public void onBindViewHolder(int i, RecyclerViewHolder holder, DiscussListModel.UserDiscussListEntity entity) {
        // The row's tag is the commenter's id: tapping it makes the next comment a reply to them.
        holder.getView(R.id.base_talk_root).setTag(entity.getUserDiscuss().getUid());
        // The activity handles base_talk_root by taking this tag as the new reply target and
        // showing the soft keyboard.
        holder.setOnClickListener(R.id.base_talk_root, activity);
        holder.glideImageUrl(R.id.base_talk_head, entity.getUserHeadUrl(), true);
        holder.setText(R.id.base_talk_name, entity.getUserNickName());
        ((GradeView) holder.getView(R.id.base_talk_grade)).setGrade(entity.getUserClass());
        holder.setText(R.id.base_talk_info, entity.getUserDiscuss().getContent());
        // The time shows as month-day hour:minute, such as "03-07 14:05", with no year.
        holder.setText(R.id.base_talk_time, DateUtils.date2String(entity.getUserDiscuss().getCreateTime(), "MM-dd HH:mm"));
    }
}
