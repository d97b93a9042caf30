/*
 * Handles both sign-up and password reset by phone, chosen by the "flag" intent extra. "regist"
 * maps to request type "1" and any other value to "2". getCode asks for an SMS code and runs a
 * one-second countdown on the code button through MyHandler, which shares the count field; onPause
 * drops pending ticks and onResume restarts them while a countdown is in progress. checkUser
 * validates the number, code and password before calling mobileRegTx. Type "1" then stores the
 * returned user and opens DataActivity, while type "2" logs in with the new password, stores the
 * login and opens SplashActivity.
 */
package com.ws.wuse.ui.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ws.base.hawk.Hawk;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.model.RegistModel;
import com.ws.wuse.model.SendCodeModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;

import java.lang.ref.WeakReference;

import rx.Subscriber;

/**
 * 注册/忘记密码页面
 */

public class RegistActivity extends BaseFrameAvtivity<RegistDelegate> implements View.OnClickListener {


    /**
     * Read in initEvents, which also registers the click listeners, so getCode and checkUser
     * always see it. Both null and "forget" are treated as password reset.
     */
    private String  flag;
    /**
     * Seconds left on the resend countdown, and 60 while idle. onResume takes a value below 60 to
     * mean that a running countdown was paused by onPause.
     */
    private int count = 60;
    private HintWeakDialog mHintWeakDialog;

    /**
     * Its message 0 is the countdown tick. Pending ticks are cleared on cancel, in onPause and
     * after mobileRegTx succeeds.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected Class<RegistDelegate> getDelegateClass() {
        return RegistDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {


        // The flag is read here and not in initViews, which is empty.
        flag = getIntent().getStringExtra("flag");
        if (!TextUtils.isEmpty(flag)) {
            if ("regist".equals(flag)) {
                // Here the flag only sets the button label. A value other than "regist" or
                // "forget" keeps the layout's label but still takes the reset path.
                viewDelegate.getRegistBtn().setText(R.string.text_regist);
            } else if ("forget".equals(flag)) {
                viewDelegate.getRegistBtn().setText(R.string.text_complete);
            }
        }
        viewDelegate.setOnClickListener(this, R.id.regist_btn,
                R.id.regist_get_code,
                R.id.regist_cancel);

        // Each of the three focus listeners swaps its row's background between the focused and the
        // normal drawable.
        viewDelegate.getRegistMobile().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewDelegate.getLlRegistPhone().setBackgroundResource(R.drawable.icon_edittext_onfocus_bg);
                } else {
                    viewDelegate.getLlRegistPhone().setBackgroundResource(R.drawable.icon_edittext_bg);
                }
            }
        });

        viewDelegate.getRegistCode().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewDelegate.getLlRegistCode().setBackgroundResource(R.drawable.icon_edittext_onfocus_bg);
                } else {
                    viewDelegate.getLlRegistCode().setBackgroundResource(R.drawable.icon_edittext_bg);
                }
            }
        });
        viewDelegate.getRegistPassword().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewDelegate.getLlRegistPassword().setBackgroundResource(R.drawable.icon_edittext_onfocus_bg);
                } else {
                    viewDelegate.getLlRegistPassword().setBackgroundResource(R.drawable.icon_edittext_bg);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every button, cancel included, returns here without action when
        // ComomUtils.isFastClick(500) is true.
        if (ComomUtils.isFastClick(500))
            return;

        switch (v.getId()) {
            case R.id.regist_cancel:
                // Pending ticks are removed before finishing, so MyHandler does not touch the
                // closing page's button.
                mHandler.removeCallbacksAndMessages(null);
                finish();
                break;
            case R.id.regist_get_code:
                getCode(viewDelegate.getRegistMobileText());
                break;
            case R.id.regist_btn:
                // Disabled before validation. Every failed check, the onError of mobileRegTx and a
                // failed follow-up login enable it again.
                viewDelegate.getRegistBtn().setEnabled(false);
                checkUser(viewDelegate.getRegistMobileText(), viewDelegate.getRegistPassword().getText().toString().trim(), viewDelegate.getRegistCode().getText().toString().trim());
                break;
        }
    }


    private void getCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_phone_hint, 2000);
            return;
        } else {
            String type;
            // Same mapping as checkUser: "regist" gives type "1", and any other flag, null
            // included, gives "2".
            if ("regist".equals(flag)) {
                type = "1";
                L.e("TAG", "注册");
            } else {
                type = "2";
                L.e("TAG", "找回密码");
            }
            // Reads the cleaned number from the delegate again, which is the same text as the
            // mobile argument.
            HttpApi.getInstance().sendCode(type, viewDelegate.getRegistMobileText(), new BaseRequestListener<SendCodeModel>() {
                @Override
                public void onStart() {
                    viewDelegate.getRegistGetCode().setEnabled(false);
                }

                @Override
                public void onSuccess(SendCodeModel result) {
                    if (result.getStat() == 0) {
                        mHintWeakDialog = new HintWeakDialog(RegistActivity.this);
                        mHintWeakDialog.showHintDialog(R.string.text_regist_code_send, 2000);
                        // Post-decrement shows "(60)" first, leaving count at 59 when the first
                        // tick arrives a second later.
                        viewDelegate.getRegistGetCode().setText("获取验证码" + "(" + count-- + ")");
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        viewDelegate.getRegistGetCode().setEnabled(true);
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            show(result.getMessage());
                        }
                    }
                }

                @Override
                public void onError(int errorNo, String strMsg) {
                    viewDelegate.getRegistGetCode().setEnabled(true);
                    if (errorNo == -101 || errorNo == -1) {//网络未连接
                        T.showLong(getApplicationContext(), getResources().getString(
                                R.string.text_net_error));
                    } else {
                        mHintWeakDialog = new HintWeakDialog(RegistActivity.this);
                        mHintWeakDialog.showHintDialog(strMsg, 2000);
                    }
                }
            });
        }
    }

    private boolean checkPassword(String password) {
        password.length();
        // The anchors make the whole string match, so "abc123" passes, while "abc12" (five
        // characters) and "abc_123" (underscore) fail.
        String passwordRegex = "^[A-Za-z0-9]{6,20}$";//6-20位数字或者字母
        if (TextUtils.isEmpty(password) || !password.matches(passwordRegex)) {
            return false;
        }
        return true;
    }

    /**
     * method desc：校验用户名
     */
    private void checkUser(final String mobile, final String password, final String code) {
        // The checks run in order: number, then code, then password. The first failure shows its
        // hint, re-enables the register button and returns without a request.
        if (TextUtils.isEmpty(mobile)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_phone_hint, 2000);
            viewDelegate.getRegistBtn().setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_code_null, 2000);
            viewDelegate.getRegistBtn().setEnabled(true);
            return;
        }
        if (!checkPassword(password)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_password_type, 2000);
            viewDelegate.getRegistBtn().setEnabled(true);
            return;
        }
        String type;
        if ("regist".equals(flag)) {
            type = "1";
        } else {
            type = "2";
        }
        // A final copy of type, so the anonymous listener below can read it.
        final String registType = type;
        HttpApi.getInstance().mobileRegTx(type, mobile, password, code, new BaseRequestListener<RegistModel>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RegistModel result) {
                if ("1".equals(registType)) {//注册成功
                    // Only the Subscriber's onCompleted moves on, opening DataActivity. onError
                    // and onNext are empty.
                    UserInfoCache.getInstance().updataUserInfo(result.getUserInfo(), new Subscriber() {
                        @Override
                        public void onCompleted() {
                            goThenKill(DataActivity.class);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object object) {

                        }
                    });
                } else {//忘记密码重置密码后 自动登录
                    // The password is read from the field again here rather than taken from the
                    // validated password argument.
                    HttpApi.getInstance().mobileLoginTx(mobile, viewDelegate.getRegistPassword().getText().toString().trim(),
                            new BaseRequestListener<LoginInfoModel>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(LoginInfoModel result) {
                                    // 保存登录信息
                                    UserInfoCache.getInstance().saveLoginInfo(result, new Subscriber() {
                                        @Override
                                        public void onCompleted() {

                                            goThenKill(SplashActivity.class);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            T.showLong(getApplicationContext(), R.string.text_hint_login_fail);
                                            // When saving the login fails, the "key_logininfo"
                                            // entry is removed from Hawk before moving on.
                                            Hawk.remove("key_logininfo");
                                            goThenKill(SplashActivity.class);// 不论本地保存成功与否，进入主页
                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    });
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    // Pending ticks are removed once mobileRegTx succeeds, so this
                                    // branch restores the code button text, enables it and sets
                                    // count to 60 by hand.
                                    T.showLong(getApplicationContext(), strMsg);
                                    viewDelegate.getRegistBtn().setEnabled(true);
                                    viewDelegate.getRegistGetCode().setText(R.string.text_get_code_again);
                                    viewDelegate.getRegistGetCode().setEnabled(true);
                                    count = 60;
                                }
                            });
                }

                // Runs on both paths once mobileRegTx succeeds and stops the countdown. count
                // keeps its current value.
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                viewDelegate.getRegistBtn().setEnabled(true);
                // An empty strMsg is handled like a network failure, so the hint dialog only ever
                // gets a non-empty message.
                if (errorNo == -101 || errorNo == -1 || TextUtils.isEmpty(strMsg)) {//网络未连接
                    T.showLong(getApplicationContext(), getResources().getString(
                            R.string.text_net_error));

                } else {
                    mHintWeakDialog = new HintWeakDialog(RegistActivity.this);
                    mHintWeakDialog.showHintDialog(strMsg, 2000);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        // count is not changed here, so the countdown pauses instead of running on while the page
        // is hidden.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below 60 means a countdown was running. For example, if paused at 40, "(40)" appears one
        // second after resuming, however long the pause lasted.
        if (count < 60) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Static and holding only a WeakReference, so queued ticks do not keep the activity reachable.
     * A collected activity makes the tick do nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RegistActivity> mActivity;

        public MyHandler(RegistActivity activity) {
            mActivity = new WeakReference<>(activity);

        }


        @Override
        public void handleMessage(Message msg) {
            RegistActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // At 0 no new message is posted, which ends the tick chain and makes the
                        // code button usable again.
                        if (activity.count == 0) {
                            activity.viewDelegate.getRegistGetCode().setText(R.string.text_get_code_again);
                            activity.viewDelegate.getRegistGetCode().setEnabled(true);
                            activity.count = 60;
                        } else {
                            activity.viewDelegate.getRegistGetCode().setText("获取验证码" + "(" + activity.count-- + ")");
                            activity.mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        break;
                }
            }
        }

    }

}
