/*
 * Shows the conversation list in a dialog on top of an activity. onCreate builds a
 * ConverstaionPanel1 from this dialog and the activity and makes its view the content. Tapping an
 * item closes this dialog and opens a ChatDialog for that peer, and tapping a head opens the guest
 * page. LoadOnShowListener reloads the list each time the dialog is shown, while onStart and
 * onStop are forwarded to the panel.
 */
package com.ws.wuse.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ws.wuse.R;
import com.ws.wuse.adapter.IMConverstaionAdapter;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.ui.guest.GuestActivity;

public class ConverstaionDialog extends Dialog {

    private Activity mActivity;

    public ConverstaionDialog(Activity context) {
        super(context);
        // Kept for building the panel and the ChatDialog; the themeResId constructor does not set
        // it.
        this.mActivity = context;
    }

    public ConverstaionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Package-private so LoadOnShowListener can call loadData on it; it is set in onCreate.
     */
    ConverstaionPanel1 mConverstaionPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_conversation);

        mConverstaionPanel = new ConverstaionPanel1(this,mActivity);

        setContentView(mConverstaionPanel.getView());

        mConverstaionPanel.setOnTitleBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mConverstaionPanel.setOnItemCLickListener(new IMConverstaionAdapter.OnItemCLickListener() {
            @Override
            public void onItemClick(View view, int position, IMConversation conversation) {
                // This dialog is dismissed before the chat dialog opens, so only one of them is on
                // screen.
                ConverstaionDialog.this.dismiss();
                int relationType = DBManager.getInstance().getIMUserRelationTypeByUserId(conversation.getPeer());
                ChatDialog chatDialog = new ChatDialog(mActivity,conversation.getPeer() + "", conversation.getPeerNickName(), relationType);
                chatDialog.show();
            }

            @Override
            public void onUserHeadClick(int position, IMConversation conversation) {
                GuestActivity.natToGuest(getContext(), conversation.getPeer() + "");
            }
        });

        // 显示时加载会话列表
        setOnShowListener(new LoadOnShowListener(this));
    }


    @Override
    protected void onStart() {
        super.onStart();

        mConverstaionPanel.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mConverstaionPanel.onStop();
    }

}
