/*
 * Full-width bottom dialog for picking a bank from a WheelView and confirming with left and right
 * buttons. setWheelData loads eighteen bank names from string resources into the wheel.
 * getSelectData and getSelectedIndex read the choice back from that same wheel. All of these look
 * views up with findViewById, so onCreate must have run first.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ws.wuse.R;
import com.ws.wuse.widget.wheelview.WheelView;

import java.util.ArrayList;

public class WithdrawDialog extends Dialog {
    public WithdrawDialog(Context context) {
        super(context, R.style.dialog_share);
    }

    /**
     * Unlike the one-argument constructor, this one applies the theme it is given.
     */
    public WithdrawDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.left).setOnClickListener(listener);
        findViewById(R.id.right).setOnClickListener(listener);
    }

    public void setWheelData() {

        // Names are added in a fixed order from text_bank_a to text_bank_r, so the wheel lists
        // them in that order. Each call builds a fresh list and hands it to the wheel.
        ArrayList<String> data = new ArrayList<>();
        Resources res = getContext().getResources();
        data.add(res.getString(R.string.text_bank_a));
        data.add(res.getString(R.string.text_bank_b));
        data.add(res.getString(R.string.text_bank_c));
        data.add(res.getString(R.string.text_bank_d));
        data.add(res.getString(R.string.text_bank_e));
        data.add(res.getString(R.string.text_bank_f));
        data.add(res.getString(R.string.text_bank_g));
        data.add(res.getString(R.string.text_bank_h));
        data.add(res.getString(R.string.text_bank_i));
        data.add(res.getString(R.string.text_bank_j));
        data.add(res.getString(R.string.text_bank_k));
        data.add(res.getString(R.string.text_bank_l));
        data.add(res.getString(R.string.text_bank_m));
        data.add(res.getString(R.string.text_bank_n));
        data.add(res.getString(R.string.text_bank_o));
        data.add(res.getString(R.string.text_bank_p));
        data.add(res.getString(R.string.text_bank_q));
        data.add(res.getString(R.string.text_bank_r));
        WheelView wheelView = (WheelView) findViewById(R.id.wheel);
        wheelView.setData(data);
    }

    public String getSelectData() {
        // Returns whatever the wheel reports as selected; the view is looked up on every call
        // rather than cached.
        return ((WheelView) findViewById(R.id.wheel)).getSelectedText();
    }

    public int getSelectedIndex(String selectedText) {
        // Delegates to the wheel's own lookup of a text's index; what comes back for text not in
        // the list is decided by WheelView.
        return ((WheelView) findViewById(R.id.wheel)).getSelectedIndex(selectedText);
    }
}
