/*
 * Runs the phone bind/replace screen. The "flag" extra picks the replace or bind title and rule
 * text. The get-code button asks the server to text a code to the entered number, then counts down
 * on the button. Submit sends the old number, new number and code to the server. The countdown
 * state is the count field, shared by the send-code success callback and MyHandler, which ticks
 * once a second through message 0. finish clears every pending handler message, which stops both
 * the countdown and the delayed close after a successful change.
 */
package com.ws.wuse.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.SendCodeModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;

import java.lang.ref.WeakReference;

public class SettingBindPhoneActivity extends BaseFrameAvtivity<SettingBindPhoneDelegate> implements View.OnClickListener {

    /**
     * Seconds left on the countdown. The send-code success shows the current value then decrements
     * it, and MyHandler resets it to 60 on reaching 0 so the next request starts a full run.
     */
    private int count = 60;
    /**
     * MyHandler holds the activity only weakly, so a queued tick does not keep a finished screen
     * alive.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private String bindFlag;
    private HintWeakDialog mHintWeakDialog;
    /**
     * Only read from the intent when flag is "1"; otherwise it stays null, so the equals checks
     * against it are false for any number and the bind flow never shows the same-number hint.
     */
    private String oldUserBindMobile;

    @Override
    protected Class<SettingBindPhoneDelegate> getDelegateClass() {
        return SettingBindPhoneDelegate.class;
    }

    @Override
    protected void initViews() {
        // "1" selects the replace texts and "2" the bind texts; any other value or a missing extra
        // leaves the layout's default title and rule.
        bindFlag = getIntent().getStringExtra("flag");
        if ("1".equals(bindFlag)) {
            oldUserBindMobile = getIntent().getStringExtra("oldUserBindMobile");
            viewDelegate.setTitle(getResources().getString(R.string.text_replace_phone));
            viewDelegate.setRule(getResources().getString(R.string.text_setting_replace_phone_rule));
        } else if ("2".equals(bindFlag)) {
            viewDelegate.setTitle(getResources().getString(R.string.text_bind_phone));
            viewDelegate.setRule(getResources().getString(R.string.text_setting_bind_phone_rule));
        }
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.setting_bind_phone_cancel, R.id.setting_bind_phone_submit,
                R.id.setting_bind_phone_get_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_bind_phone_cancel:
            finish();
            break;
        case R.id.setting_bind_phone_get_code:
            // Empty check, then same-number check, then the request. The delegate trims and strips
            // spaces, so "138 0000 0000" compares as "13800000000".
            if (TextUtils.isEmpty(viewDelegate.getPhoneNumberText())) {
                T.showShort(getApplicationContext(), getResources().getString(R.string.text_enter_phone_number));
            } else if (viewDelegate.getPhoneNumberText().equals(oldUserBindMobile)) {
                T.showShort(getApplicationContext(), "新手机和原绑定手机号一致");
            } else {
                HttpApi.getInstance().sendCode("3", viewDelegate.getPhoneNumberText(),
                        new BaseRequestListener<SendCodeModel>() {
                            @Override
                            public void onStart() {
                                // Disabled before the response so repeated taps cannot send
                                // several codes. Both failure paths re-enable it, while success
                                // leaves it disabled until the countdown ends.
                                viewDelegate.getCodeBtn().setEnabled(false);
                            }

                            @Override
                            public void onSuccess(SendCodeModel result) {
                                if (result.getStat() == 0) {
                                    mHintWeakDialog = new HintWeakDialog(SettingBindPhoneActivity.this);
                                    mHintWeakDialog.showHintDialog(R.string.text_regist_code_send, 2000L);

                                    // Start countdown
                                    viewDelegate.getCodeBtn().setText("获取验证码(" + count-- + ")");
                                    mHandler.sendEmptyMessageDelayed(0, 1000L);
                                } else {
                                    viewDelegate.getCodeBtn().setEnabled(true);
                                    if (!TextUtils.isEmpty(result.getMessage())) {
                                        show(result.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorNo, String strMsg) {
                                viewDelegate.getCodeBtn().setEnabled(true);

                                // Codes -101 and -1 get the text_net_error toast; any other error
                                // shows the server message in a two-second hint dialog.
                                if (errorNo == -101 || errorNo == -1) {
                                    T.showLong(getApplicationContext(), getResources().getString(R.string.text_net_error));
                                } else {
                                    mHintWeakDialog = new HintWeakDialog(SettingBindPhoneActivity.this);
                                    mHintWeakDialog.showHintDialog(strMsg, 2000L);
                                }
                            }
                        });
            }
            break;
        case R.id.setting_bind_phone_submit:
            // Validation happens inside bindPhoneNumber, which also reads the fields again from
            // the delegate.
            bindPhoneNumber(viewDelegate.getPhoneNumberText(), viewDelegate.getPhoneCode());
            break;
        }
    }

    /**
     * Checks run in order: empty number, empty code, then number equal to the old bound number.
     * Only when all pass is the request sent, using the delegate's current field values rather
     * than the parameters.
     */
    private void bindPhoneNumber(String mobile, String smsCode) {
        if (TextUtils.isEmpty(mobile)) {
            // Remind add phone number
            mHintWeakDialog = new HintWeakDialog(SettingBindPhoneActivity.this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_phone_hint, 2000L);
        } else if (TextUtils.isEmpty(smsCode)) {
            // Remind add authentication code
            mHintWeakDialog = new HintWeakDialog(SettingBindPhoneActivity.this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_code_null, 2000L);
        } else if (viewDelegate.getPhoneNumberText().equals(oldUserBindMobile)) {
            mHintWeakDialog = new HintWeakDialog(SettingBindPhoneActivity.this);
            mHintWeakDialog.showHintDialog("新手机号和原绑定手机号一致", 2000L);
        } else {
            HttpApi.getInstance().modifyUserBindMobile(oldUserBindMobile, viewDelegate.getPhoneNumberText(),
                    viewDelegate.getPhoneCode(), new BaseRequestListener<String>() {

                        @Override
                        public void onSuccess(String result) {
                            // A "stat" of 0 means the call went through. The "content" string is
                            // then parsed again, and a "resultFlag" of 0 means the change took
                            // effect. In both failure cases the outer "message" is toasted.
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject.getInteger("stat") == 0) {
                                JSONObject object = JSON.parseObject(jsonObject.getString("content"));
                                // 0-成功
                                if (object.getInteger("resultFlag") == 0) {
                                    mHintWeakDialog = new HintWeakDialog(SettingBindPhoneActivity.this);
                                    mHintWeakDialog.showHintDialog("修改成功", 2000L);
                                    // Closes the screen after the same 2000 ms the success hint
                                    // shows. It is posted on mHandler so finish's
                                    // removeCallbacksAndMessages also drops it if the user leaves
                                    // first.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 2000L);
                                } else {
                                    T.showShort(getApplication(), jsonObject.getString("message"));
                                }
                            } else {
                                T.showShort(getApplication(), jsonObject.getString("message"));
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(int errorNo, String strMsg) {
                            T.showShort(getApplicationContext(), strMsg);
                        }
                    });
        }
    }

    /**
     * handler
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SettingBindPhoneActivity> mActivity;

        public MyHandler(SettingBindPhoneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; the tick is then dropped and the
            // countdown stops.
            SettingBindPhoneActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                // Update countdown view
                case 0:
                    if (activity.count == 0) {
                        activity.viewDelegate.getCodeBtn().setText(R.string.text_get_code_again);
                        activity.viewDelegate.getCodeBtn().setEnabled(true);
                        activity.count = 60;
                    } else {
                        activity.viewDelegate.getCodeBtn().setText("获取验证码(" + (activity.count--) + ")");
                        // Reschedules itself each second until count reaches zero.
                        activity.mHandler.sendEmptyMessageDelayed(0, 1000L);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes every queued message and runnable on mHandler, including countdown ticks and the
        // delayed finish, so none runs against the closed screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
