/*
 * Binds the sign-up screen's views from activity_regist and hands them to the activity. It also
 * offers getRegistMobileText, which returns the phone number as text with its spaces removed.
 */
package com.ws.wuse.ui.login;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class RegistDelegate extends AppDelegate {
    private Button registBtn;

    private Button registGetCode;
    /**
     * All view fields stay null until initWidget assigns them, so the getters return null before
     * that.
     */
    private EditText registPhone, registCode, registPassword;
    private LinearLayout llRegistPhone, llRegistPassword;
    /**
     * The code row is a RelativeLayout, while the phone and password rows are LinearLayouts, so
     * getLlRegistCode returns a different type from the other two row getters.
     */
    private RelativeLayout llRegistCode;

    public LinearLayout getLlRegistPhone() {
        return llRegistPhone;
    }

    public RelativeLayout getLlRegistCode() {
        return llRegistCode;
    }

    public LinearLayout getLlRegistPassword() {
        return llRegistPassword;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initWidget() {
        registBtn = get(R.id.regist_btn);
        registPhone = get(R.id.regist_phone);
        registCode = get(R.id.regist_code);
        registPassword = get(R.id.regist_password);
        registGetCode = get(R.id.regist_get_code);
        llRegistPhone = get(R.id.ll_regist_phone);
        llRegistCode = get(R.id.ll_regist_code);
        llRegistPassword = get(R.id.ll_regist_password);
    }

    /**
     * This screen gives 0 as its options menu id and null as its toolbar.
     */
    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public Button getRegistBtn() {
        return registBtn;
    }

    public Button getRegistGetCode() {
        return registGetCode;
    }

    public EditText getRegistMobile() {
        return registPhone;
    }

    public String getRegistMobileText() {
        // trim drops outer whitespace and replace removes every remaining plain space, so " 12 34
        // 5 " becomes "12345". Other whitespace inside the text, such as tabs, is kept.
        return registPhone.getText().toString().trim().replace(" ", "");
    }

    public EditText getRegistCode() {
        return registCode;
    }

    public EditText getRegistPassword() {
        return registPassword;
    }


}
