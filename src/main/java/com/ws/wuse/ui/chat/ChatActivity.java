/*
 * Opens a one-to-one chat as a full-screen activity. navToChat puts the peer id, nickname and
 * relation type into intent extras, and onCreate reads them back to build a ChatPanel that becomes
 * the content view. The panel's back button finishes the activity, and onDestroy stops the panel.
 */
package com.ws.wuse.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ws.wuse.ui.comom.BaseActivity;

public class ChatActivity extends BaseActivity{


    private ChatPanel mChatPanel;

    public static void navToChat(Context context,String peer,String nickName,int userRelationType){
        Intent intent = new Intent(context,ChatActivity.class);
        intent.putExtra("peer",peer);
        intent.putExtra("nickName",nickName);
        intent.putExtra("userRelationType",userRelationType);
        // NEW_TASK lets callers start this from a non-activity context, and EXCLUDE_FROM_RECENTS
        // keeps the chat out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        String peer  = getIntent().getStringExtra("peer");
        String nickName  = getIntent().getStringExtra("nickName");
        // A missing extra gives relation type 0.
        int userRelationType  = getIntent().getIntExtra("userRelationType",0);

        mChatPanel = new ChatPanel(this,peer, nickName,userRelationType);


        setContentView(mChatPanel.getView());
        mChatPanel.setOnTitleBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the panel from the event bus, so it no longer receives messages after the
        // screen is gone.
        mChatPanel.stop();
        mChatPanel = null;
    }
}
