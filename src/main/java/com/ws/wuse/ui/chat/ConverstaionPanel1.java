package com.ws.wuse.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.adapter.IMConverstaionAdapter;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.events.IMMessageEvent;
import com.ws.wuse.widget.BadgeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Conversation list view shared by ConversationActivity, ConverstaionDialog and the live room's
 * ConverstaionFragment. Two tabs: the left one lists conversations with users of relation 1 or 3
 * (followed; the official and notice rows come first), the right one those of relation 0 or 2;
 * each tab shows its unread count. The list is read from the local database by loadData, and again
 * whenever an IM message arrives between onStart and onStop.
 */
public class ConverstaionPanel1 {

    private static final int RELATION_FOLLOW = 1;
    private static final int RELATION_OTHER = 0;

    private final Context mContext;
    private final View mView;
    private final ImageView mTitleBack;
    private final View mEmptyView;
    private final BadgeView mBadgeLeft;
    private final BadgeView mBadgeRight;
    private final IMConverstaionAdapter mAdapter;
    /**
     * Relation type of the tab on show: RELATION_FOLLOW or RELATION_OTHER.
     */
    private int mRelationType = RELATION_FOLLOW;
    /**
     * Peer kept at the top of the list, or null.
     */
    private String mTopPeer;

    /**
     * Full-screen form, with the dark title bar of the activity screens.
     */
    public ConverstaionPanel1(Activity activity) {
        this(activity, LayoutInflater.from(activity).inflate(R.layout.activity_conversation, null), true);
    }

    /**
     * Form shown inside a dialog, with the light title bar.
     */
    public ConverstaionPanel1(Dialog dialog, Activity activity) {
        this(dialog.getContext(), LayoutInflater.from(dialog.getContext()).inflate(R.layout.activity_conversation, null), false);
    }

    /**
     * Works on a view that holds the conversation list ids (activity_conversation or
     * fragment_conversation).
     */
    ConverstaionPanel1(Context context, View view, boolean isActivity) {
        mContext = context;
        mView = view;
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mEmptyView = view.findViewById(R.id.iv_empty);
        mBadgeLeft = (BadgeView) view.findViewById(R.id.badge_left);
        mBadgeRight = (BadgeView) view.findViewById(R.id.badge_right);

        // Stays hidden until setOnTitleBackClick supplies a listener
        mTitleBack.setVisibility(View.GONE);
        mView.findViewById(R.id.title_bar).setBackgroundColor(isActivity ? Color.BLACK : Color.parseColor("#f8f5fa"));
        mTitleBack.setImageResource(isActivity ? R.drawable.icon_cancel : R.drawable.icon_cancel_black);

        RadioGroup title = (RadioGroup) view.findViewById(R.id.rg_title);
        title.check(R.id.tab_left);
        title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mRelationType = checkedId == R.id.tab_right ? RELATION_OTHER : RELATION_FOLLOW;
                loadData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new IMConverstaionAdapter(context, true);
        recyclerView.setAdapter(mAdapter);
    }

    public View getView() {
        return mView;
    }

    /**
     * A null listener leaves the back button hidden.
     */
    public void setOnTitleBackClick(View.OnClickListener l) {
        if (l != null) {
            mTitleBack.setVisibility(View.VISIBLE);
            mTitleBack.setOnClickListener(l);
        }
    }

    public void setOnItemCLickListener(IMConverstaionAdapter.OnItemCLickListener listener) {
        mAdapter.setOnItemCLickListener(listener);
    }

    /**
     * Keeps this peer's conversation at the top of the list; the next loadData applies it.
     */
    void setTopPeer(String peer) {
        mTopPeer = peer;
    }

    /**
     * Starts following new IM messages; pair with onStop.
     */
    public void onStart() {
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
    }

    public void onStop() {
        HermesEventBus.getDefault().unregister(this);
    }

    /**
     * Reads the conversations of the current tab and the unread counts of both tabs.
     */
    public void loadData() {
        List<IMConversation> list = DBManager.getInstance().queryConversationListByRelation(mRelationType);
        if (mTopPeer != null) {
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(list.get(i).getPeer()).equals(mTopPeer)) {
                    list.add(0, list.remove(i));
                    break;
                }
            }
        }
        mAdapter.getData().clear();
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        mBadgeLeft.setBadgeCount(DBManager.getInstance().queryUnreadMessageNumByRelation(RELATION_FOLLOW));
        mBadgeRight.setBadgeCount(DBManager.getInstance().queryUnreadMessageNumByRelation(RELATION_OTHER));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageEvent event) {
        loadData();
    }
}
