/*
 * Confirms payment of a red packet described by the "TAG" extra, a comma-separated string of at
 * least three fields. The third field is shown as the amount, and all three are sent to
 * HttpApi.cash when the send button is pressed. A result flag of 0 returns result code 102 with
 * isPayment set to true and closes the screen. Any other flag, or an error, shows a toast and
 * keeps the screen open.
 */
package com.ws.wuse.ui.bag;

import android.content.Intent;
import android.view.View;

import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.PayRedBagModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.recharge.RechargeActivity;

public class RedBagLookActivity extends BaseFrameAvtivity<RedBagLookDelegate> implements View.OnClickListener {


    /**
     * Fields of the "TAG" extra split on commas; indexes 0 to 2 are read, so a shorter string
     * throws ArrayIndexOutOfBoundsException in initViews.
     */
    private String[] split;

    @Override
    protected Class<RedBagLookDelegate> getDelegateClass() {
        return RedBagLookDelegate.class;
    }

    @Override
    protected void initViews() {
        split = getIntent().getStringExtra("TAG").split(",");
        viewDelegate.getRedBagLookNum().setText(split[2]);
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.red_bag_look_recharge, R.id.red_bag_look_close, R.id.red_bag_look_send, R.id.red_bag_look_recharge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_bag_look_close:
                this.finish();
                break;
            case R.id.red_bag_look_recharge:
                goThenKill(RechargeActivity.class);
                break;
            case R.id.red_bag_look_send:
                HttpApi.getInstance().cash(split[0], split[1], split[2], new BaseRequestListener<PayRedBagModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PayRedBagModel result) {
                        if (result.getResultFlag() == 0) {
                            T.showLong(getApplicationContext(), "支付成功");
                            // The caller receives code 102 and the isPayment extra through its
                            // activity result.
                            setResult(102, new Intent().putExtra("isPayment", true));
                            finish();
                        } else {
                            T.showLong(getApplicationContext(), "支付失败");
                        }
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // The error number and message are logged, and only the message is shown
                        // to the user.
                        L.e("TAG","errorNo = " + errorNo + ",strMsg = " + strMsg);
                        T.showLong(getApplicationContext(),strMsg);
                    }
                });
                break;
            default:
                break;
        }
    }
}
