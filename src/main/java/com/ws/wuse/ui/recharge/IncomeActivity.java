/*
 * Shows the user's withdrawable income and leads a withdrawal through its checks. Each resume
 * fetches the balance, then the user-switch value, and shows their product divided by 1000 to two
 * decimals. The withdraw button asks whether WeChat is bound. If it is not, a dialog offers
 * ShareSDK authorization, whose callbacks in this class send the openid and unionid to bindWechat.
 * Once WeChat is bound, the phone check either opens PhoneDataActivity or shows IncomeDialog.
 */
package com.ws.wuse.ui.recharge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.BanlanceModel;
import com.ws.wuse.model.ThirdBindTypeModel;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.model.WithdrawModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.login.PhoneDataActivity;
import com.ws.wuse.ui.mine.MeRecordActivity;
import com.ws.wuse.utils.ShareUtils;
import com.ws.wuse.widget.dialog.HintStrongDialog;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.dialog.IncomeDialog;

import java.util.HashMap;
import java.util.Locale;

public class IncomeActivity extends BaseFrameAvtivity<IncomeDelegate> implements View.OnClickListener, PlatformActionListener {

    /**
     * Holds the last computed amount, rounded to two decimals; it is set only after both balance
     * requests succeed.
     */
    private double balance;

    @Override
    protected Class<IncomeDelegate> getDelegateClass() {
        return IncomeDelegate.class;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.me_income_cancel, R.id.me_income_record, R.id.income_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume updates the amount when returning from other screens. The second
        // request starts only after the first one returns a non-null result.
        HttpApi.getInstance().getMyBalance(new BaseRequestListener<BanlanceModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final BanlanceModel result) {

                if(result != null){
                    HttpApi.getInstance().userSwitch(new BaseRequestListener<WithdrawModel>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(WithdrawModel result2) {
                            if(result2 != null){

                                // Example: an income of 12345 with a user type of 50 gives 617250
                                // / 1000 = 617.25, so the text is "617.25". Locale.US keeps '.' as
                                // the decimal mark, which parseDouble requires.
                                String temp = String.format(Locale.US,"%.2f",result.getUserIncomeRemain() * result2.getUserType() / 1000.00);
                                balance = Double.parseDouble(temp);
                                // A negative result is displayed as 0.00, but the balance field
                                // keeps the negative value.
                                if(balance >= 0){
                                    viewDelegate.setIncomeNumber(temp);
                                }else{
                                    viewDelegate.setIncomeNumber("0.00");
                                }

                            }
                        }

                        @Override
                        public void onError(int errorNo, String strMsg) {
                            Toast.makeText(getApplicationContext(),R.string.text_hint_net_error,Toast.LENGTH_LONG).show();
                            L.e("TAG",strMsg);
                        }
                    });

                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(getApplicationContext(),R.string.text_hint_net_error,Toast.LENGTH_LONG).show();
                L.e("TAG",strMsg);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_income_cancel:
                finish();
                break;

            case R.id.me_income_record:
                go(MeRecordActivity.class);
                break;

            case R.id.income_btn:
                checkBindWechat();
                break;
        }
    }
    /**
     * Created only when WeChat is found unbound. The ShareSDK callbacks reach it only through this
     * dialog's right button, so it exists by the time they run.
     */
    HintStrongDialog mDialog;
    Platform mPlatform;

    private void checkBindWechat() {
        // A bind status of 0 asks the user to bind WeChat, and 1 moves on to the phone check; any
        // other status does nothing.
        HttpApi.getInstance().isBind(1,new BaseRequestListener<ThirdBindTypeModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ThirdBindTypeModel result) {
                if(result != null){

                    if(result.getBindStatus() == 0){
                        mDialog = new HintStrongDialog(IncomeActivity.this);
                        mDialog.show();
                        mDialog.setTextInfo("您需要绑定微信\n才能提现","取消","确定");

                        mDialog.setOnButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()){
                                    case R.id.dialog_btn_left:
                                        mDialog.dismiss();
                                        break;
                                    case R.id.dialog_btn_right:
                                        // Authorization starts while the dialog stays open; a
                                        // ShareSDK callback or the missing-client branch dismisses
                                        // it.
                                        bindWechat();
                                        break;
                                }
                            }
                        });
                    }else if(result.getBindStatus() == 1){
                        checkBindPhone();
                    }


                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(getApplicationContext(),R.string.text_hint_net_error,Toast.LENGTH_LONG).show();
                L.e("TAG",strMsg);
            }
        });
    }

    /**
     * 查询是否绑定手机号
     */
    private void checkBindPhone(){
        HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId()+"",new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The userInfo field inside content is read as a JSON string and parsed a second
                // time into UserBeseModel.
                String content = JSON.parseObject(result).getJSONObject("content").getString("userInfo");
                UserBeseModel userBeseModel = JSON.parseObject(content,UserBeseModel.class);

                // Only users whose registration type is not 1 and who have no bound mobile are
                // sent to bind a phone, with bindFlag "4". Everyone else sees IncomeDialog.
                if(userBeseModel.getUserRegType() != 1 && TextUtils.isEmpty(userBeseModel.getUserBindMobile())){
                    //跳转绑定手机号
                    Intent intent = new Intent(IncomeActivity.this,PhoneDataActivity.class);
                    intent.putExtra("bindFlag","4");
                    startActivity(intent);
                }else {

                    final IncomeDialog dialog = new IncomeDialog(IncomeActivity.this);
                    dialog.show();

                    dialog.setOnButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's button only closes it.
                            dialog.dismiss();
                        }
                    });

                }
            }

            // Failures of this request are ignored without any message.
            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });
    }

    private void bindWechat() {

        // The SDK is initialized before the Wechat platform is created or looked up.
        ShareSDK.initSDK(this);
        Wechat wechat = new Wechat(this);

        boolean isClientValid = wechat.isClientValid();

        // When no usable WeChat client is found, the prompt closes and a hint is shown with a 2000
        // argument.
        if (!isClientValid) {
            //检测到没有安装微信
            mDialog.dismiss();
            HintWeakDialog weakDialog = new HintWeakDialog(this);
            weakDialog.showHintDialog("请先安装微信客户端", 2000);

        } else {
            if (mPlatform != null) mPlatform = null;
            mPlatform = ShareSDK.getPlatform(Wechat.NAME);

            goThirdLogin(mPlatform);
        }
    }

    /**
     * 执行第三方登录授权
     *
     * @param platform
     */
    private void goThirdLogin(Platform platform) {

        // A cached valid authorization is removed first, so login always asks WeChat again.
        if (platform.isValid()) {
            platform.removeAccount();
        }

        // This activity is the listener, so the result arrives in onComplete, onError or onCancel.
        ShareUtils.getInstance().login(platform, this);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // The openid comes from the platform's stored user id, and the unionid from its "unionid"
        // entry; both are sent to the server.
        String openId = platform.getDb().getUserId();

        String unionId = platform.getDb().get("unionid");

        HttpApi.getInstance().bindWechat(openId, unionId, 1, new BaseRequestListener<String>() {
            @Override
            public void onStart() {
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(String result) {

                // A stat of 294 only shows the "already bound" message. Otherwise a resultFlag of
                // 0 continues to the phone check, and other values do nothing.
                if(JSON.parseObject(result).getInteger("stat") == 294){
                    com.ws.base.utils.T.showLong(getApplicationContext(),"当前用户已绑定，请关注官方微信进行提现");
                }else if(JSON.parseObject(result).getJSONObject("content").getInteger("resultFlag") == 0){
                    checkBindPhone();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(getApplicationContext(),R.string.text_hint_net_error,Toast.LENGTH_LONG).show();
                L.e("TAG",strMsg);
            }
        });



    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        // On failure or cancellation the prompt closes and the account is removed, so the next
        // attempt authorizes from scratch.
        com.ws.base.utils.T.showLong(getApplicationContext(),"授权失败，请稍后再试");

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        platform.removeAccount();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling shows its own message, then clears the prompt and the account as on failure.
        com.ws.base.utils.T.showLong(getApplicationContext(),"微信授权已被取消");
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        platform.removeAccount();
    }




}
