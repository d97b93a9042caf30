/*
 * Binds the layout's phone field and returns its text with every space removed, so "12 34 56"
 * becomes "123456".
 */
package com.ws.wuse.ui.setting;

import android.widget.EditText;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class SettingReplacePhoneDelegate extends AppDelegate {


    private EditText etSettingPhoneNumber;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_replace_phone;
    }

    @Override
    public void initWidget() {
        etSettingPhoneNumber=get(R.id.setting_phone);
    }


    public String getSettingPhoneNumberText() {
        return etSettingPhoneNumber.getText().toString().replaceAll(" ","");
    }
}
