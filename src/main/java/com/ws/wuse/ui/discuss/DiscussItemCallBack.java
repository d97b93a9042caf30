package com.ws.wuse.ui.discuss;

import com.ws.wuse.model.DiscussListModel;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

/**
 * Binds one comment entity at position i into a base_discuss row, keeping the owning activity.
 */
class DiscussItemCallBack implements RecyclerCallBack<DiscussListModel.UserDiscussListEntity>{

    DiscussActivity activity;

    DiscussItemCallBack(DiscussActivity activity){

        this.activity=activity;

    }


    @Override
    public void onBindViewHolder(int i, RecyclerViewHolder holder, DiscussListModel.UserDiscussListEntity entity) {

    }
}
