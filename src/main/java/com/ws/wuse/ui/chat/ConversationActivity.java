/*
 * Shows the conversation list in a full-screen activity through ConverstaionPanel1. Tapping an
 * item looks up the stored relation type for that peer and opens ChatActivity, while tapping a
 * head opens the guest page. The activity forwards its start and stop to the panel and reloads the
 * list on each resume.
 */
package com.ws.wuse.ui.chat;

import android.os.Bundle;
import android.view.View;

import com.ws.wuse.adapter.IMConverstaionAdapter;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.ui.comom.BaseActivity;
import com.ws.wuse.ui.guest.GuestActivity;

public class ConversationActivity extends BaseActivity {

    private ConverstaionPanel1 mConverstaionPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConverstaionPanel = new ConverstaionPanel1(this);
        setContentView(mConverstaionPanel.getView());

        mConverstaionPanel.setOnTitleBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mConverstaionPanel.setOnItemCLickListener(new IMConverstaionAdapter.OnItemCLickListener() {
            @Override
            public void onItemClick(View view, int position, IMConversation conversation) {
                // The relation type is read from the local database at click time and passed on to
                // the chat screen.
                int relationType = DBManager.getInstance().getIMUserRelationTypeByUserId(conversation.getPeer());
                ChatActivity.navToChat(ConversationActivity.this, conversation.getPeer() + "", conversation.getPeerNickName(), relationType);
            }

            @Override
            public void onUserHeadClick(int position, IMConversation conversation) {
                // The peer id is turned into a String, and the application context is passed
                // instead of this activity.
                GuestActivity.natToGuest(getApplicationContext(),conversation.getPeer() + "");
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();

        mConverstaionPanel.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from a chat opened
        // here.
        mConverstaionPanel.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mConverstaionPanel.onStop();
    }
}
