/*
 * Supplies activity_chat as the root layout to AppDelegate; initWidget binds no widgets.
 */
package com.ws.wuse.ui.chat;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class ChatDelegate extends AppDelegate {

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initWidget() {

    }
}
