/*
 * Shows the user protocol page from the app assets in a WebView. Agreeing stores isFirstOpenLive
 * as false, then fetches the user's info. A user with registration type 1 or a bound mobile goes
 * to CreateLiveActivity, and anyone else goes to PhoneDataActivity. When opened with isFromSetting
 * true, the agree button is hidden and only cancel remains.
 */
package com.ws.wuse.ui.live;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ws.base.hawk.Hawk;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.login.PhoneDataActivity;

public class FirstOpenLiveActivity extends BaseFrameAvtivity<FirstOpenLiveDelegate> implements View.OnClickListener {
    @Override
    protected Class<FirstOpenLiveDelegate> getDelegateClass() {
        return FirstOpenLiveDelegate.class;
    }

    @Override
    protected void initViews() {
        viewDelegate.getWebView().loadUrl("file:///android_asset/UserProtocol.html ");

        if (getIntent().getBooleanExtra("isFromSetting", false)) {
            viewDelegate.hideAgreeButton();
        }
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.first_openlive_cancel, R.id.agree_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_openlive_cancel:
                finish();
                break;
            case R.id.agree_btn:
                // The flag is stored before the request is sent, so it stays false even when the
                // request fails.
                Hawk.put("isFirstOpenLive", false);
                HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId() + "", new BaseRequestListener<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The user object is read from content.userInfo in the response and parsed
                        // into UserBeseModel.
                        String userInfoJson = JSON.parseObject(result).getJSONObject("content").getString("userInfo");

                        UserBeseModel userBeseModel = JSON.parseObject(userInfoJson, UserBeseModel.class);
                        // For example, registration type 1 opens CreateLiveActivity even with no
                        // mobile. Any other type needs a non-null bound mobile to get there.
                        if (userBeseModel.getUserRegType() == 1 || userBeseModel.getUserBindMobile() != null) {
                            goThenKill(CreateLiveActivity.class);
                        } else {
                            goThenKill(PhoneDataActivity.class);
                        }

                    }

                    // Errors are ignored, so the user stays on this screen with nothing shown.
                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }
                });

                break;
        }
    }
}
