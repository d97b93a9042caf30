/*
 * Shows the same chat panel as ChatActivity, but inside a dialog. The four-argument constructor
 * stores the peer id, nickname and relation type. onCreate drops the title, sets a transparent
 * background, sets the activity_chat layout and keeps the keyboard hidden. onStart then builds a
 * ChatPanel when none exists and makes its view the content, and the panel's back button dismisses
 * the dialog. onStop stops the panel and clears it, so each later show builds a new panel.
 */
package com.ws.wuse.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ws.wuse.R;

public class ChatDialog extends Dialog{
    public ChatDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    private Context mContext;
    private Dialog mDialog;
    private String peer;//对方id
    private String nickName;//对方昵称
    private int userRelationType;//聊天双方关系


    public ChatDialog(Context context, String peer, String nickName,int userRelationType) {
        super(context);
        this.peer = peer;
        this.nickName = nickName;
        this.userRelationType = userRelationType;
    }

    private ChatPanel mChatPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.activity_chat);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onCreate runs only once, so the panel is made here: at the first show and again after
        // onStop dropped it.
        if (mChatPanel == null) {
            mChatPanel = new ChatPanel(getContext(),peer, nickName,userRelationType);
            setContentView(mChatPanel.getView());
            mChatPanel.setOnTitleBackClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        // Stopping unregisters the panel from the event bus; the null makes the next onStart build
        // a new panel.
        mChatPanel.stop();
        mChatPanel = null;
    }
}
