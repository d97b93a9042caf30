/*
 * Changes the signed-in user's password using two text fields, each with a clear icon that is
 * visible only while its field holds text, and a submit button. On submit, modifyPassword requires
 * both values to be non-empty and the new one to pass checkPassword. It stops at the first failure
 * with a dialog, and only after all checks pass does it call HttpApi.resetPassword. Success opens
 * a confirmation dialog and a server error message appears in a short hint. The watchers in
 * initEvents are attached to the fields fetched from the delegate in initViews, so those fields
 * must already be set.
 */
package com.ws.wuse.ui.setting;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.dialog.NormalTipDialog;

/**
 * 修改密码
 */
public class SettingModifyPasswordActivity extends BaseFrameAvtivity<SettingModifyPasswordDelegate> implements View.OnClickListener {
    private EditText newPassword;
    private EditText oldPassword;
    /**
     * Each showHintDialog call replaces this with a new instance, so only the latest hint is
     * referenced.
     */
    private HintWeakDialog mHintWeakDialog;

    @Override
    protected Class<SettingModifyPasswordDelegate> getDelegateClass() {
        return SettingModifyPasswordDelegate.class;
    }

    @Override
    protected void initViews() {
        newPassword = viewDelegate.getNewPassword();
        oldPassword = viewDelegate.getOldPassword();
    }

    @Override
    protected void initEvents() {
        // A single listener serves cancel, submit and both clear icons, and onClick dispatches on
        // the view id.
        viewDelegate.setOnClickListener(this, R.id.setting_modify_password_cancel,
                R.id.setting_password_btn, R.id.setting_old_password_del, R.id.setting_new_password_del);

        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the field's current length, so the icon appears with the first character
                // and hides again when the field becomes empty, including after a clear-icon tap
                // sets it to "".
                if (oldPassword.getText().toString().length() > 0) {
                    viewDelegate.getOldPasswordDel().setVisibility(View.VISIBLE);
                } else {
                    viewDelegate.getOldPasswordDel().setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (newPassword.getText().toString().length() > 0) {
                    viewDelegate.getNewPasswordDel().setVisibility(View.VISIBLE);
                } else {
                    viewDelegate.getNewPasswordDel().setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_modify_password_cancel:
                finish();
                break;
            case R.id.setting_old_password_del:
                // Emptying the field fires the watcher above, which hides this clear icon again.
                oldPassword.setText("");
                break;
            case R.id.setting_new_password_del:
                newPassword.setText("");
                break;
            case R.id.setting_password_btn:
                // Both values are trimmed, so a field holding only spaces counts as empty in
                // modifyPassword.
                modifyPassword(viewDelegate.getOldPassword().getText().toString().trim(),
                        viewDelegate.getNewPassword().getText().toString().trim());


                break;
        }
    }

    /**
     * password1 is the old password and password2 the new one. The checks run in this order and
     * each failure returns before any request: old "abc123" with an empty new password shows the
     * empty-new hint and sends nothing.
     */
    private void modifyPassword(String password1, String password2) {

        if (TextUtils.isEmpty(password1)) {
            showHintDialog(R.string.dialog_modify_password_null_old);
            return;
        }

        if (TextUtils.isEmpty(password2)) {
            showHintDialog(R.string.dialog_modify_password_null_new);
            return;
        }


        // Reads and trims the new-password field again, which yields the same text as password2.
        if (!checkPassword(viewDelegate.getNewPassword().getText().toString().trim())) {
            new NormalTipDialog.Builder(SettingModifyPasswordActivity.this)
                    .setMessage("密码只能是6到12位的字母与数字的组合")
                    .setRightButton("再来一次", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();

            return;
        }

        // Reached only when both fields are non-empty and the new one passes the pattern check.
        // Any server error message is shown through onError.
        HttpApi.getInstance().resetPassword(password1, password2, new BaseStringRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // The dialog only dismisses itself and the activity stays open afterwards.
                new NormalTipDialog.Builder(SettingModifyPasswordActivity.this)
                        .setMessage("密码修改成功")
                        .setRightButton("我知道啦", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
                showHintDialog(strMsg);
            }
        });

    }

    /**
     * 密码只能是6到20位的字母与数字的组合。
     */
    private boolean checkPassword(String password) {

        int length = password.length();
        String regex = "^[A-Za-z0-9]{6,20}$";

        // For example, "abc123" passes, while "abc12" (five characters) and "abc 123" (contains a
        // space) fail; an empty string fails too.
        if (TextUtils.isEmpty(password) || !password.matches(regex)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a fresh HintWeakDialog for a string resource with a duration argument of 2000; the
     * String overload below does the same for server messages.
     */
    private void showHintDialog(int resId) {
        mHintWeakDialog = new HintWeakDialog(this);
        mHintWeakDialog.showHintDialog(resId, 2000);
    }

    private void showHintDialog(String info) {
        mHintWeakDialog = new HintWeakDialog(this);
        mHintWeakDialog.setTextInfo(info, 2000);
    }
}
