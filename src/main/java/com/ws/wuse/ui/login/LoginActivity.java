/*
 * Signs the user in with a phone number and password, showing a loading dialog during the request.
 * On success it saves the login info, initializes the AV SDK and moves to SplashActivity after 500
 * ms. On failure it shows the server message. The register and forgot-password buttons open
 * RegistActivity in two modes. Cancel and back both remove the stored "key_logininfo" entry.
 */
package com.ws.wuse.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ws.base.hawk.Hawk;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.avlive.QavsdkManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.dialog.LoadingDialog;

public class LoginActivity extends BaseFrameAvtivity<LoginDelegate> implements View.OnClickListener {
    private LoadingDialog mLoadingDialog;

    @Override
    protected Class<LoginDelegate> getDelegateClass() {
        return LoginDelegate.class;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.login_regist, R.id.login_forget, R.id.login_btn, R.id.login_cancel);
        // The container around each field is switched to a focused background while its EditText
        // has focus and back when focus leaves.
        viewDelegate.getLoginPhone().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewDelegate.getLlLoginPhone().setBackgroundResource(R.drawable.icon_edittext_onfocus_bg);
                } else {
                    viewDelegate.getLlLoginPhone().setBackgroundResource(R.drawable.icon_edittext_bg);
                }
            }
        });
        viewDelegate.getLoginPassword().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewDelegate.getLlLoginPassword().setBackgroundResource(R.drawable.icon_edittext_onfocus_bg);
                } else {
                    viewDelegate.getLlLoginPassword().setBackgroundResource(R.drawable.icon_edittext_bg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving with back removes the stored login entry, just as the cancel button does.
        Hawk.remove("key_logininfo");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_cancel:
                Hawk.remove("key_logininfo");
                finish();
                break;
            case R.id.login_btn:
                // Both fields must be non-empty after the delegate trims them. Otherwise a toast
                // appears and no request is sent.
                if (!TextUtils.isEmpty(viewDelegate.getAccountText()) &&
                        !TextUtils.isEmpty(viewDelegate.getPasswordText())) {
                    HttpApi.getInstance().mobileLoginTx(viewDelegate.getAccountText(), viewDelegate.getPasswordText(),
                            new BaseRequestListener<LoginInfoModel>() {
                                @Override
                                public void onStart() {
                                    // The loading dialog is created in onStart, and both onSuccess
                                    // and onError dismiss it.
                                    mLoadingDialog = new LoadingDialog(LoginActivity.this);
                                    mLoadingDialog.show();
                                }

                                @Override
                                public void onSuccess(LoginInfoModel result) {
                                    // The boolean result of the save only decides whether the user
                                    // id is logged. The flow continues either way.
                                    if (UserInfoCache.getInstance().saveLoginInfo(result)) {
                                        Log.e("login", String.valueOf(result.getUserId()));
                                    }
                                    QavsdkManager.getInstance().init(getApplicationContext());
                                    // After 500 ms the loading dialog is dismissed and this
                                    // activity is replaced by SplashActivity.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoadingDialog.dismiss();
                                            goThenKill(SplashActivity.class);
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    mLoadingDialog.dismiss();
                                    Log.e("TAG-", "message - " + strMsg);
                                    // The server message is shown for 3000 ms, and the user stays
                                    // on this screen to retry.
                                    new HintWeakDialog(LoginActivity.this).showHintDialog(strMsg, 3000);
                                }
                            });
                } else {
                    T.showLong(getApplicationContext(), R.string.text_login_hint);
                }
                break;
            case R.id.login_forget:
                // Both RegistActivity entries pass "from"="login". Only "flag" differs, with
                // "forget" here and "regist" below.
                startActivity(new Intent(getApplicationContext(), RegistActivity.class).putExtra("flag", "forget").putExtra("from", "login"));
                break;
            case R.id.login_regist:
                startActivity(new Intent(getApplicationContext(), RegistActivity.class).putExtra("flag", "regist").putExtra("from", "login"));
                break;
            default:
                break;
        }
    }

}
