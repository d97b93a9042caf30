package com.ws.wuse.ui.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.MyDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.IMConverstaionAdapter;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.guest.GuestActivity;

/**
 * The private-message list inside a live room: the lower half of the screen over the room, built
 * on ConverstaionPanel1. Tapping a conversation opens it in a ChatDialog on top. For a viewer
 * (built with the room's channel) the conversation with the host is kept at the top of the list.
 */
public class ConverstaionFragment extends MyDialogFragment {

    private ConverstaionPanel1 mPanel;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Peer kept at the top of the list, or null.
     */
    private String mSessionKey;

    /**
     * For the host: the plain list.
     */
    public static ConverstaionFragment newInstant() {
        return new ConverstaionFragment();
    }

    /**
     * For a viewer of the room channel; self is the current user. Unless self is the host, the
     * host's conversation stays at the top.
     */
    public static ConverstaionFragment newInstant(ChannelModel channel, UserInfoModel self) {
        ConverstaionFragment fragment = new ConverstaionFragment();
        if (channel != null && (self == null || self.getUserId() != channel.getUserId())) {
            fragment.mSessionKey = String.valueOf(channel.getUserId());
        }
        return fragment;
    }

    /**
     * Keeps this peer's conversation at the top of the list and shows the list again.
     */
    public void setSESSION_KEY(String sessionKey) {
        mSessionKey = sessionKey;
        if (mPanel != null) {
            mPanel.setTopPeer(sessionKey);
            if (isAdded()) {
                mPanel.loadData();
            }
        }
    }

    /**
     * A message from the live room: the list, if shown, is read again.
     */
    public void onReceiveMessage(LiveChatMsgModel model) {
        if (mPanel != null && isAdded()) {
            mPanel.loadData();
        }
    }

    /**
     * Told when the list closes, after it is gone.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        mPanel = new ConverstaionPanel1(getActivity(), view, false);
        mPanel.setTopPeer(mSessionKey);
        mPanel.setOnTitleBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mPanel.setOnItemCLickListener(new IMConverstaionAdapter.OnItemCLickListener() {
            @Override
            public void onItemClick(View view, int position, IMConversation conversation) {
                int relationType = DBManager.getInstance().getIMUserRelationTypeByUserId(conversation.getPeer());
                ChatDialog chatDialog = new ChatDialog(getActivity(), conversation.getPeer() + "", conversation.getPeerNickName(), relationType);
                // Read messages clear from the list when the chat closes
                chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isAdded()) {
                            mPanel.loadData();
                        }
                    }
                });
                chatDialog.show();
            }

            @Override
            public void onUserHeadClick(int position, IMConversation conversation) {
                GuestActivity.natToGuest(getActivity(), conversation.getPeer() + "");
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full width, lower half of the screen
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(getActivity());
        lp.height = ScreenUtils.getScreenHeight(getActivity()) / 2;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPanel.onStart();
        mPanel.loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPanel.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
