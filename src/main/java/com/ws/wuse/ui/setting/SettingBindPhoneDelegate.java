/*
 * Holds the bind-phone layout's widgets, looked up once in initWidget, and gives the activity
 * cleaned input text plus setters for the title and rule. The get-code button is exposed directly
 * so the activity can enable, disable and relabel it during the countdown.
 */
package com.ws.wuse.ui.setting;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class SettingBindPhoneDelegate extends AppDelegate{

    private EditText phoneNumber;
    private EditText phoneCode;
    private Button phoneCodeBtn;
    private TextView phoneTitle;
    private TextView phoneRule;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_bind_phone;
    }

    @Override
    public void initWidget() {
        this.phoneNumber = (EditText) get(R.id.setting_bind_phone_number);
        this.phoneCode = (EditText) get(R.id.setting_bind_phone_identifying_code);
        this.phoneCodeBtn = (Button) get(R.id.setting_bind_phone_get_code);
        this.phoneTitle = (TextView) get(R.id.setting_bind_phone_title);
        this.phoneRule = (TextView) get(R.id.setting_bind_phone_rule);
    }

    public String getPhoneNumberText(){
        // trim removes outer whitespace, then replaceAll removes every inner ASCII space; other
        // inner whitespace such as tabs stays.
        return phoneNumber.getText().toString().trim().replaceAll(" ","");
    }

    public String getPhoneCode(){
        // Cleaned the same way as the number, so a code typed as "12 34" is sent as "1234".
        return phoneCode.getText().toString().trim().replaceAll(" ","");
    }

    public Button getCodeBtn(){
        return phoneCodeBtn;
    }

    public void setTitle(String title){
        phoneTitle.setText(title);
    }

    public void setRule(String rule){
        phoneRule.setText(rule);
    }
}
