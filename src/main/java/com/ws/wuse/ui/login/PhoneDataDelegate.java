/*
 * Holds the phone-binding screen's views. initWidget looks up the number field, code field, code
 * button and title in activity_phone_data, and the getters hand them to the activity.
 */
package com.ws.wuse.ui.login;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class PhoneDataDelegate extends AppDelegate {

    /**
     * These fields are assigned only in initWidget, so the getters return null if called before it
     * runs.
     */
    EditText mPhoneData;
    EditText mCodeData;
    Button mGetCodeBtn;
    TextView mPhoneDataTitle;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_phone_data;
    }

    @Override
    public void initWidget() {
        mPhoneData = get(R.id.phone_data_phone);
        mCodeData = get(R.id.phone_data_code);
        mGetCodeBtn = get(R.id.phone_data_get_code);
        mPhoneDataTitle = get(R.id.phone_data_title);
    }

    public EditText getPhoneData() {
        return mPhoneData;
    }

    public EditText getCodeData() {
        return mCodeData;
    }

    public Button getCodeBtn() {
        return mGetCodeBtn;
    }

    public TextView getPhoneDataTitle() {
        return mPhoneDataTitle;
    }

}
