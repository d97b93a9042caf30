/*
 * Serves as the first step of replacing the bound phone number. Cancel closes the screen, and the
 * next button validates the entered number before any request is sent. The delegate strips spaces,
 * so blank or all-space input only shows a toast asking for a number.
 */
package com.ws.wuse.ui.setting;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.ali.fixHelper;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

/**
 * 更换手机号: the user enters the phone number bound now; "next" asks the server to verify it
 * (checkBindPhone), and SettingReplacePhoneRequestListener then opens SettingBindPhoneActivity with
 * flag "1". SettingReplacePhoneRequestListener reads this activity's viewDelegate directly.
 */
public class SettingReplacePhoneActivity extends BaseFrameAvtivity<SettingReplacePhoneDelegate> implements View.OnClickListener {
    static {
        fixHelper.fixfunc(new int[]{1260, 1261, 1262, 1263, 1264});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected Class<SettingReplacePhoneDelegate> getDelegateClass() {
        return SettingReplacePhoneDelegate.class;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        // Both ids share this activity as their listener, and onClick dispatches on the id.
        viewDelegate.setOnClickListener(this, R.id.setting_bind_phone_cancel, R.id.setting_replace_phone_next_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_bind_phone_cancel:
                finish();
                break;
            case R.id.setting_replace_phone_next_btn:
                if (TextUtils.isEmpty(viewDelegate.getSettingPhoneNumberText())) {
                    T.showShort(getApplicationContext(), getResources().getString(R.string.text_enter_phone_number));
                } else {
                    // The number is read from the field again for the request, and each tap
                    // creates a new listener bound to this activity.
                    HttpApi.getInstance().checkBindPhone(viewDelegate.getSettingPhoneNumberText(),
                            new SettingReplacePhoneRequestListener(this));
                }
                break;
        }
    }
}
