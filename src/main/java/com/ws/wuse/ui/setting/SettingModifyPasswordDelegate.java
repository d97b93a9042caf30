/*
 * Supplies the password-change layout and gives the activity its old and new password fields along
 * with their clear icons. There is no options menu (id 0) and no toolbar.
 */
package com.ws.wuse.ui.setting;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class SettingModifyPasswordDelegate extends AppDelegate {
    private EditText newPassword, oldPassword;
    private ImageView oldPasswordDel, newPasswordDel;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_modify_password;
    }
    public ImageView getOldPasswordDel() {
        return oldPasswordDel;
    }
    public ImageView getNewPasswordDel() {
        return newPasswordDel;
    }
    /**
     * All four getters return null until this has run, so the activity's initViews and text
     * watchers depend on it.
     */
    @Override
    public void initWidget() {
        newPassword = get(R.id.setting_new_password);
        oldPassword = get(R.id.setting_old_password);
        oldPasswordDel=get(R.id.setting_old_password_del);
        newPasswordDel=get(R.id.setting_new_password_del);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public EditText getNewPassword() {
        return newPassword;
    }

    public EditText getOldPassword() {
        return oldPassword;
    }
}
