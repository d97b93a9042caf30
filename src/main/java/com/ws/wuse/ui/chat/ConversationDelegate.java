/*
 * Supplies activity_conversation as the root layout to AppDelegate, and in initWidget looks up the
 * back button, the title radio group and the recycler view through get().
 */
package com.ws.wuse.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class ConversationDelegate extends AppDelegate {
    private RecyclerView mRecyclerView;
    private RadioGroup mTitle;
    private ImageView mTitleBack;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initWidget() {

        mTitleBack =  get(R.id.title_back);
        mTitle =  get(R.id.rg_title);
        mRecyclerView =  get(R.id.recyclerView);
    }
}
