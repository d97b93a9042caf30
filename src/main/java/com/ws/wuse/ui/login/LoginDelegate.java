/*
 * Binds the views of the login screen from activity_login and gives LoginActivity access to the
 * fields, their background containers and the cleaned-up text of each input.
 */
package com.ws.wuse.ui.login;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class LoginDelegate extends AppDelegate {
    private EditText loginPhone;
    private EditText loginPassword;
    private Button loginBtn;
    private Button loginRegist;
    private Button loginForget;
    private LinearLayout llLoginPhone;
    /**
     * The phone and password containers have different layout types. Each cast in initWidget must
     * match the layout.
     */
    private RelativeLayout llLoginPassword;

    public LinearLayout getLlLoginPhone() {
        return llLoginPhone;
    }

    public RelativeLayout getLlLoginPassword() {
        return llLoginPassword;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initWidget() {
        loginPhone = (EditText) get(R.id.login_phone);
        loginPassword = (EditText) get(R.id.login_password);
        loginBtn = (Button) get(R.id.login_btn);
        loginRegist = (Button) get(R.id.login_regist);
        loginForget = (Button) get(R.id.login_forget);
        llLoginPhone = (LinearLayout) get(R.id.ll_login_phone);
        llLoginPassword = (RelativeLayout) get(R.id.ll_login_password);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public EditText getLoginPassword() {
        return loginPassword;
    }

    public EditText getLoginPhone() {
        return loginPhone;
    }

    public String getAccountText() {
        // Removes every space, inner ones too, so "138 0000 0000" becomes "13800000000".
        return loginPhone.getText().toString().trim().replace(" ", "");
    }

    public String getPasswordText() {
        // Only leading and trailing whitespace is trimmed. Spaces inside the password are kept.
        return loginPassword.getText().toString().trim();
    }

    public String getToken() {
        // Returns the same trimmed password text as getPasswordText.
        return loginPassword.getText().toString().trim();
    }
}
