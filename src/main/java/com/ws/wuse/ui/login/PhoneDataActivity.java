/*
 * Lets a user confirm a phone number with an SMS code before going live or withdrawing, depending
 * on the "bindFlag" intent extra. The delegate supplies the fields and buttons. Clicks go to
 * getCode, which requests a code and starts a one-second countdown on the code button, and to
 * bindPhoneNumber, which submits the number and code and then acts on bindFlag. The count field is
 * shared between the send callback and MyHandler, and finish clears any pending ticks.
 */
package com.ws.wuse.ui.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.SendCodeModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.utils.ShareUtils;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.dialog.IncomeDialog;

import java.lang.ref.WeakReference;

/**
 * 绑定手机号页面
 */

public class PhoneDataActivity extends BaseFrameAvtivity<PhoneDataDelegate> implements View.OnClickListener {


    /**
     * Seconds left on the resend countdown, and 60 while no countdown runs. A successful send
     * shows "(60)". Each MyHandler tick shows the current value and then lowers it, so the labels
     * run from 60 down to 1. The tick that finds 0 restores the button and sets this back to 60.
     */
    private int count = 60;
    private String bindFlag;//3绑定手机号开始直播 4绑定手机号提现
    /**
     * Reassigned every time a hint is shown, so it only refers to the most recent dialog.
     */
    private HintWeakDialog mHintWeakDialog;


    /**
     * Created with the activity. Its delayed message 0 is the countdown tick that MyHandler
     * handles.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected Class<PhoneDataDelegate> getDelegateClass() {
        return PhoneDataDelegate.class;
    }

    @Override
    protected void initViews() {
        // Only "3" and "4" change the title. Any other value, or a missing extra, leaves the
        // layout's own title text.
        bindFlag = getIntent().getStringExtra("bindFlag");
        if ("4".equals(bindFlag)) {
            viewDelegate.getPhoneDataTitle().setText("需要验证手机号才能进行提现");
        } else if ("3".equals(bindFlag)) {
            viewDelegate.getPhoneDataTitle().setText("需要验证手机号才能开启直播");
        }


    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.phone_data_get_code,
                R.id.bind_phone_data_btn,
                R.id.phone_data_cancel);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_data_cancel://返回
                ShareUtils.getInstance().removeAllAuthorize();
                finish();
                break;
            case R.id.phone_data_get_code://获取验证码
                // Only outer whitespace is trimmed, so spaces inside the number are sent as typed.
                getCode(viewDelegate.getPhoneData().getText().toString().trim());
                break;
            case R.id.bind_phone_data_btn://验证手机号 绑定数据
                // Only the number is checked for emptiness before the request, so an empty code
                // text is still sent.
                bindPhoneNumber(viewDelegate.getPhoneData().getText().toString().trim(),
                        viewDelegate.getCodeData().getText().toString().trim());
                break;
        }
    }

    /**
     * Asks for an SMS code of type "3". An empty number only shows a hint and sends no request.
     * The button is disabled when the request starts and is enabled again by onError, by a
     * non-zero stat, or by the end of the countdown.
     */
    public void getCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_phone_hint, 2000);
            return;
        } else {
            HttpApi.getInstance().sendCode("3", mobile, new BaseRequestListener<SendCodeModel>() {

                @Override
                public void onStart() {
                    viewDelegate.getCodeBtn().setEnabled(false);
                }

                @Override
                public void onSuccess(SendCodeModel result) {
                    if (result.getStat() == 0) {
                        mHintWeakDialog = new HintWeakDialog(PhoneDataActivity.this);
                        mHintWeakDialog.showHintDialog(R.string.text_regist_code_send, 2000);
                        // count-- yields the value before lowering it, so the first label is
                        // "(60)" and count is 59 when the first tick runs.
                        viewDelegate.getCodeBtn().setText("获取验证码" + "(" + count-- + ")");
                        mHandler.sendEmptyMessageDelayed(0, 1000);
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
                    if (errorNo == -101 || errorNo == -1) {//网络未连接
                        T.showLong(getApplicationContext(), getResources().getString(
                                R.string.text_net_error));

                    } else {
                        // Any error code other than the two network codes shows strMsg in a hint
                        // dialog.
                        mHintWeakDialog = new HintWeakDialog(PhoneDataActivity.this);
                        mHintWeakDialog.showHintDialog(strMsg, 2000);

                    }
                }
            });
        }

    }


    /**
     * mobile 手机号码
     * smsCode 验证码
     * bindFlag 3绑定手机号开始直播  4绑定手机号提现
     */
    private void bindPhoneNumber(String mobile, String smsCode) {
        if (TextUtils.isEmpty(mobile)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_regist_phone_hint, 2000);
            return;
        }
        // What happens after a successful response depends on the bindFlag read in initViews. A
        // value other than "3" or "4" leaves the page unchanged.
        HttpApi.getInstance().bindPhoneNumber(mobile, smsCode, new BaseRequestListener<SendCodeModel>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SendCodeModel result) {
                // For "3", stat 0 opens CreateLiveActivity and closes this page, and any other
                // stat shows the server message. For "4", stat 0 shows the income dialog, and this
                // page closes only when its button is pressed; any other stat shows the server
                // message.
                if ("3".equals(bindFlag)) {
                    if (result.getStat() == 0) {
                      goThenKill(CreateLiveActivity.class);

                    } else {
                        mHintWeakDialog = new HintWeakDialog(PhoneDataActivity.this);
                        mHintWeakDialog.showHintDialog(result.getMessage(), 2000);

                    }
                }else if ("4".equals(bindFlag)){
                    if (result.getStat() != 0) {
                        mHintWeakDialog = new HintWeakDialog(PhoneDataActivity.this);
                        mHintWeakDialog.showHintDialog(result.getMessage(), 2000);
                        return;
                    }
                    final IncomeDialog incomeDialog  = new IncomeDialog(PhoneDataActivity.this);
                    incomeDialog.show();
                    incomeDialog.setOnButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            incomeDialog.dismiss();
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Bind errors are not split into network and server cases; strMsg is shown as
                // given.
                mHintWeakDialog = new HintWeakDialog(PhoneDataActivity.this);
                mHintWeakDialog.showHintDialog(strMsg, 2000);
            }
        });
    }


    @Override
    public void finish() {
        // Pending tick messages are removed after finishing, so MyHandler no longer updates the
        // code button of a closing page.
        super.finish();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static and holding only a WeakReference, so a queued tick does not keep the activity
     * reachable. Once the activity is collected, the tick does nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PhoneDataActivity> mActivity;

        public MyHandler(PhoneDataActivity activity) {
            mActivity = new WeakReference<>(activity);

        }


        @Override
        public void handleMessage(Message msg) {
            PhoneDataActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // At 0 no further message is posted, which ends the chain of one-second
                        // ticks.
                        if (activity.count == 0) {
                            activity.viewDelegate.getCodeBtn().setText(R.string.text_get_code_again);
                            activity.viewDelegate.getCodeBtn().setEnabled(true);
                            activity.count = 60;
                        } else {
                            activity.viewDelegate.getCodeBtn().setText("获取验证码" + "(" + activity.count-- + ")");
                            // Each tick posts the next one, so the countdown keeps going only
                            // while ticks find a count above 0.
                            activity.mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        break;
                }
            }
        }

    }

}
