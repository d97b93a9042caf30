package com.ws.wuse.ui.setting;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

/**
 * getDelegateClass, initViews, initEvents and onClick are all native.
 * SettingReplacePhoneRequestListener reads this activity's viewDelegate directly.
 */
public class SettingReplacePhoneActivity extends BaseFrameAvtivity<SettingReplacePhoneDelegate> implements View.OnClickListener {
    static {
        fixHelper.fixfunc(new int[]{1260, 1261, 1262, 1263, 1264});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected native Class<SettingReplacePhoneDelegate> getDelegateClass();

    @Override
    protected native void initViews();

    @Override
    protected native void initEvents();

    @Override
    public native void onClick(View v);
}
