/*
 * Shows the wallet balance and a list of recharge tiers, then pays for the chosen tier through
 * Pingpp. onResume loads the balance on each resume and builds the tier options once, keeping the
 * tiers in list. onClick maps the checked option's text back to a tier and asks the server for a
 * charge, which it hands to Pingpp.createPayment. The payment result comes back through
 * onActivityResult to showMsg, which either refreshes the cached user info and closes the screen
 * or reports the outcome. The progress dialog opened when the charge request starts stays up until
 * showMsg or a request error hides it.
 */
package com.ws.wuse.ui.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pingplusplus.android.Pingpp;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.BanlanceModel;
import com.ws.wuse.model.ChargeModel;
import com.ws.wuse.model.GuestInfoModel;
import com.ws.wuse.model.RechargeListModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

import java.util.List;

/**
 * @desc 钱包充值
 */
public class RechargeActivity extends BaseFrameAvtivity<RechargeDelegate> implements View.OnClickListener {

    /**
     * Tiers from the last rules request that returned a non-empty list; onClick reads it to turn
     * the selected option's text into amounts, and it stays null until such a request succeeds.
     */
    private List<RechargeListModel.RechargeRulesListEntity> list;
    /**
     * The chosen tier's recharge amount and red amount, kept as strings for rechargeReq; onClick
     * fills them, and they keep their values from one click to the next.
     */
    private String checkedMoney;
    private String checkedRed;

    @Override
    protected Class<RechargeDelegate> getDelegateClass() {
        return RechargeDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume, so the shown balance is reloaded after coming back from
        // the payment screen; a failure is only logged.
        HttpApi.getInstance().getMyBalance(new BaseRequestListener<BanlanceModel>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BanlanceModel result) {
                viewDelegate.getRechargeAccountMoney().setText(result.getBalance() + "");
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", strMsg);
            }
        });
        // The tag works as a "built" flag: it is set only after options were added, so later
        // resumes skip this request. An empty list or an error leaves it null, so the next resume
        // tries again.
        if (viewDelegate.getRechargeMenu().getTag() == null) {
            HttpApi.getInstance().rulesList(new BaseArrayRequestLinener<RechargeListModel>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(RechargeListModel result, int begin, int isFinish) {
                    if (result.getRechargeRulesList() != null && result.getRechargeRulesList().size() > 0) {
                        list = result.getRechargeRulesList();
                        for (int i = 0; i < list.size(); i++) {
                            // Inflating against the content view with attachToRoot false gives
                            // each view layout params without attaching it; the addView calls
                            // below do the attaching.
                            RadioButton radioButton = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.recharge_bag_item, (ViewGroup) findViewById(android.R.id.content), false);
                            TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.recharge_money_item, (ViewGroup) findViewById(android.R.id.content), false);

                            // 每一档占两个子视图：选项和分隔线
                            viewDelegate.getRechargeMenu().addView(radioButton);
                            viewDelegate.getRechargeMenu().addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.recharge_line_item, (ViewGroup) findViewById(android.R.id.content), false));
                            // The amount column gets exactly one view per tier, so its index i
                            // matches position i in setRechargeList.
                            viewDelegate.getRechargeMenuMoney().addView(textView);
                            final RechargeListModel.RechargeRulesListEntity rechargeRulesListEntity = list.get(i);
                            // This runs only after both views for tier i were added, because
                            // setRechargeList finds them by index. The two leading spaces on the
                            // radio text are trimmed off again in onClick before matching, and the
                            // shown price is the recharge amount divided by 100.
                            viewDelegate.setRechargeList(i, "  " + rechargeRulesListEntity.getDisplay(), "¥ " + rechargeRulesListEntity.getRechargeAmount() / 100 + " ");
                        }
                        viewDelegate.getRechargeMenu().setTag(true);
                    }


                }

                @Override
                public void onError(int errorNo, String strMsg) {
                    T.showLong(getApplicationContext(), strMsg);
                }
            });
        }
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(RechargeActivity.this, R.id.recharge_go, R.id.recharge_cancle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.recharge_go:

                // With no option checked, getCheckedRadioButtonId gives -1 and findViewById
                // returns null for it, so only the hint is shown and no request is sent.
                if (findViewById(viewDelegate.getRechargeMenu().getCheckedRadioButtonId()) == null) {
                    T.showShort(getApplicationContext(), R.string.text_hint_recharge_choose);
                    break;
                }
                // Trimming strips the spaces added in onResume, so the text equals the tier's
                // display string.
                String bag = ((RadioButton) findViewById(viewDelegate.getRechargeMenu().getCheckedRadioButtonId())).getText().toString().trim();

                // Every tier is compared, so if two tiers share a display string the later one's
                // amounts are used.
                for(int i = 0 ; i< list.size() ; i++) {
                    final RechargeListModel.RechargeRulesListEntity rechargeRulesListEntity = list.get(i);
                    if(bag.equals(rechargeRulesListEntity.getDisplay())) {
                        checkedRed = list.get(i).getRedAmount()+"";
                        checkedMoney = list.get(i).getRechargeAmount()+"";
                    }
                }
                // Both values are empty only when no tier has ever matched, so nothing is sent and
                // an error hint is shown instead.
                if(!TextUtils.isEmpty(checkedRed) && !TextUtils.isEmpty(checkedMoney)) {
                    L.e("RechargeActivity checkedRed = " + checkedRed + " : checkedMoney = " + checkedMoney);
                    HttpApi.getInstance().rechargeReq("1",checkedRed
                            , checkedMoney, new BaseRequestListener<ChargeModel>() {
                                @Override
                                public void onStart() {
                                    // The dialog stays open through the payment itself; onError
                                    // here or showMsg after the payment closes it.
                                    viewDelegate.showProgress("正在充值");
                                }

                                @Override
                                public void onSuccess(ChargeModel result) {
                                    // The charge is serialized to a JSON string, the form passed
                                    // to Pingpp.createPayment; the outcome arrives later in
                                    // onActivityResult.
                                    String data = JSON.toJSONString(result.getCharge());
                                    L.e("RechargeActivity charge received");
                                    Pingpp.createPayment(RechargeActivity.this, data);
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    T.showLong(getApplicationContext(), strMsg);
                                    viewDelegate.hideProgress();
                                }
                            });
                } else {
                    Toast.makeText(getApplicationContext(), R.string.text_hint_net_error, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.recharge_cancle:
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only a RESULT_OK return for the Pingpp request code is read; its result string and
            // two messages go on to showMsg.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
                 * "unknown" - app进程异常被杀死(一般是低内存状态下,app进程被杀死)
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                L.e("RechargeActivity result = " + result + " : errorMsg = " + errorMsg + " : extraMsg = " + extraMsg);
                showMsg(result, errorMsg, extraMsg);
            }
        }

    }

    /**
     * Picks the reaction from the result string in title. "success" waits 5000 ms, reloads the
     * user by the cached id, stores it in UserInfoCache and finishes. "cancel" and "fail" hide the
     * dialog and show their own hints, and any other value shows a fixed text. msg1 and msg2 are
     * added to str on new lines only when non-empty.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        if ("success".equals(title)) {
            // The Handler is bound to the thread that calls showMsg (here onActivityResult), so
            // the Toast and the request start on that thread 5 seconds after the result arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), R.string.text_hint_pay_success, Toast.LENGTH_LONG).show();
                    HttpApi.getInstance().userInfo(
                            UserInfoCache.getInstance().getUserId().toString(),
                            new BaseRequestListener<GuestInfoModel>() {
                                @Override
                                public void onStart() {
                                }


                                @Override
                                public void onSuccess(GuestInfoModel result) {
                                    if (result.getUserInfo() != null) {
                                        L.e("update user = " + result.getUserInfo().toString());
                                    }
                                    // The cache is updated before finish, so it already holds the
                                    // reloaded user when the activity closes.
                                    UserInfoCache.getInstance().updataUserInfo(result.getUserInfo());
                                    finish();
                                }


                                @Override
                                public void onError(int errorNo, String strMsg) {

                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // onFinish hides the dialog after both success and failure;
                                    // onError does nothing more, so the activity stays open when
                                    // the refresh fails.
                                    viewDelegate.hideProgress();
                                }
                            });

                }
            }, 5000);


        } else {
            if ("cancel".equals(title)) {
                viewDelegate.hideProgress();
                Toast.makeText(getApplicationContext(), R.string.text_hint_pay_cancel, Toast.LENGTH_LONG).show();
            } else if ("fail".equals(title)) {
                viewDelegate.hideProgress();
                Toast.makeText(getApplicationContext(), R.string.text_hint_pay_fail, Toast.LENGTH_LONG).show();
            } else {
                // Results other than "success", "cancel" and "fail", such as "invalid" or
                // "unknown", all land here.
                viewDelegate.hideProgress();
                T.showLong(getApplicationContext(), "请安装微信客户端");
            }
        }
    }

    /**
     * Pairs a payment channel string with an integer amount.
     */
    class PaymentRequest {
        String channel;
        int amount;

        public PaymentRequest(String channel, int amount) {
            this.channel = channel;
            this.amount = amount;
        }


    }


}
