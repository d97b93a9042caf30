/*
 * Shows a full-width dialog docked to the bottom of the screen with album, camera and cancel
 * buttons. All three report to one click listener supplied by the caller.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ws.wuse.R;

public class HeadDialog extends Dialog {

    public HeadDialog(Context context) {
        super(context, R.style.dialog_share);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Call only after onCreate has run, for example after show(); before that, findViewById finds
     * no content view. The shared listener has to tell the buttons apart by view id.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.head_album).setOnClickListener(listener);
        findViewById(R.id.head_camera).setOnClickListener(listener);
        findViewById(R.id.head_cancel).setOnClickListener(listener);
    }
}
