/*
 * Lets the user pick a red packet from a fixed set of text and amount pairs and pay it through
 * HttpApi.cash, using the first two fields of the comma-separated "TAG" extra. The amount label
 * starts at 8 with its matching text. Each change press picks a random pair and spins the label,
 * and the send button pays whatever amount the label then shows. A successful send also posts a
 * notice through LiveChatManager before the screen closes.
 */
package com.ws.wuse.ui.bag;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.PayRedBagModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.recharge.RechargeActivity;
import com.ws.wuse.widget.animation.Rotate3dAnimation;

public class RedBagSendActivity extends BaseFrameAvtivity<RedBagSendDelegate> implements View.OnClickListener {

    private String[] split;
    /**
     * Each entry is "text,amount"; initRedBag splits it on the comma, so index 0 is the text and
     * index 1 the amount.
     */
    private String[] redBag = new String[]{"好事成双,2", "摸摸头,8", "单身狗,11", "喜欢你,21", "抱抱,55", "顺顺利利,66", "财源滚滚,88", "kiss,188", "我爱你,520", "爱你一万年,1314"};

    @Override
    protected Class<RedBagSendDelegate> getDelegateClass() {
        return RedBagSendDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // These defaults match the second entry of redBag.
        viewDelegate.getRedBagSendNum().setText("8");
        viewDelegate.getRedBagSendText().setText("摸摸头");
        split = getIntent().getStringExtra("TAG").split(",");
        viewDelegate.setOnClickListener(this, R.id.red_bag_send_close, R.id.red_bag_send, R.id.red_bag_send_recharge, R.id.red_bag_send_change);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_bag_send_close:
                this.finish();
                break;
            case R.id.red_bag_send_recharge:
                goThenKill(RechargeActivity.class);
                break;
            case R.id.red_bag_send:
                // The amount is read back from the label text, so it is the last value that
                // initEvents or initRedBag put there.
                HttpApi.getInstance().cash(split[0], split[1], viewDelegate.getRedBagSendNum().getText().toString().trim(), new BaseRequestListener<PayRedBagModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PayRedBagModel result) {
                        if (result.getResultFlag() == 0) {
                            T.showLong(getApplicationContext(), R.string.text_hint_send_bag_success);
                            // split[1] is passed both to cash and to the notice.
                            LiveChatManager.getInstance().sendNotice(1,split[1]);
                            finish();
                        } else {
                            T.showLong(getApplicationContext(), R.string.text_hint_send_bag_fail);
                        }
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // A null or empty server message falls back to the fixed "余额不足" text.
                        String string = TextUtils.isEmpty(strMsg) ? "余额不足" : strMsg;
                        T.showLong(getApplicationContext(), string);
                    }
                });
                break;
            case R.id.red_bag_send_change:
                initRedBag();
                break;
            default:
                break;
        }
    }

    private void initRedBag() {
        // Math.random() lies in [0,1), so random runs from 0 to 9 and is a valid index; for
        // example, 0.73 gives 7, which selects "kiss,188".
        int random = (int) (Math.random() * 10);
        // This local split hides the field of the same name that holds the "TAG" fields.
        String[] split = redBag[random].split(",");
        startRotation(0f, 360f);
        viewDelegate.getRedBagSendNum().setText(split[1]);
        viewDelegate.getRedBagSendText().setText(split[0]);
    }


    /**
     * 根据给定的角度开始旋转
     */
    private void startRotation(float fromDegrees, float toDegrees) {

        // 以控件中心为旋转中心
        final float centerX = viewDelegate.getRedBagSendNum().getWidth() / 2.0f;
        // Both centre values come from the label's current size, so the label must already be laid
        // out; before layout the width and height are 0 and the pivot falls on its corner.
        final float centerY = viewDelegate.getRedBagSendNum().getHeight() / 2.0f;

        final Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees,
                toDegrees, centerX, centerY, 0.0f, true);

        rotation.setDuration(1000L);// 单位:ms
        rotation.setFillAfter(true);// 设置为true表示动画结束时控件停留在动画结束后的状态
        rotation.setInterpolator(new LinearInterpolator());
        viewDelegate.getRedBagSendNum().startAnimation(rotation);
    }
}
