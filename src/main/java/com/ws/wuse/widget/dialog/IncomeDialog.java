/*
 * Shows a dialog with the dialog_income layout, whose single button forwards clicks to a listener
 * from the caller. setOnButtonClickListener only works after onCreate has run, since that is where
 * the button is looked up.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ws.wuse.R;

public class IncomeDialog extends Dialog {
    private TextView tv;
    public IncomeDialog(Context context) {
        super(context, R.style.dialog_hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_income);
        tv = (TextView) findViewById(R.id.dialog_btn);
    }
    public void setOnButtonClickListener(View.OnClickListener listener) {
        tv.setOnClickListener(listener);
    }
}
