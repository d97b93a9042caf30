/*
 * Dialog fragment whose onCreateView inflates fragment_conversation and then returns whatever
 * MyDialogFragment.onCreateView returns.
 */
package com.ws.wuse.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.MyDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ws.wuse.R;

public class ConversationListFragment extends MyDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout is not added to container.
        inflater.inflate(R.layout.fragment_conversation,container,false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
