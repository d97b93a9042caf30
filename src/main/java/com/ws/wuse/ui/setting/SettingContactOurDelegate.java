/*
 * Looks up the contact-us counter and input views once in initWidget and hands them to
 * SettingContactOurActivity, which writes the counter text and watches the input. It returns 0
 * from getOptionsMenuId and null from getToolbar.
 */
package com.ws.wuse.ui.setting;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class SettingContactOurDelegate extends AppDelegate{

    private TextView contactOurNumber;
    private EditText contactOurInput;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_contact_our;
    }

    @Override
    public void initWidget() {
        this.contactOurNumber = (TextView) get(R.id.setting_contact_our_number);
        this.contactOurInput = (EditText) get(R.id.setting_contact_our_input);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Receives the "n/100" text from setLeftCount after every change.
     */
    public TextView getContactOurNumber(){
        return contactOurNumber;
    }

    /**
     * Input field that SettingContactOurActivity.InputLengthWatcher watches and trims.
     */
    public EditText getContactOurInput(){
        return contactOurInput;
    }
}
