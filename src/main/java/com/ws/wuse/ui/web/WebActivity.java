/*
 * Opens a web page described by the launching intent's "TAG" extra, which holds a title and a base
 * URL joined by "@@@", and shows it through WebDelegate. The URL is extended with user id, device
 * id, user token and a version as query parameters. The back key steps back through the page
 * history before leaving, and the cancel view closes the screen.
 */
package com.ws.wuse.ui.web;

import android.view.KeyEvent;
import android.view.View;

import com.ws.base.utils.DeviceUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

public class WebActivity extends BaseFrameAvtivity<WebDelegate> implements View.OnClickListener{

    @Override
    protected Class<WebDelegate> getDelegateClass() {
        return WebDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        String msg = getIntent().getStringExtra("TAG");
        // Only exactly two parts are accepted, e.g. "Title@@@url" gives ["Title", "url"]; a
        // missing separator or an extra one gives another count and falls to the toast.
        String[] str = msg.split("@@@");
        if (str.length == 2) {
            viewDelegate.setWebTitle(str[0]);
            // "?" is always appended, so these parameters are added right after the base URL as
            // written.
            viewDelegate.setWebUrl(str[1] + "?userId=" + UserInfoCache.getInstance().getStrUserId() + "&imei=" + DeviceUtils.getDeviceId(WSApp.getInstance().getApplicationContext()) + "&userToken=" + UserInfoCache.getInstance().getUserToken() + "&ver=3.0");
        } else {
            T.showShort(getApplicationContext(), "暂时无法访问网络...");
        }

        viewDelegate.setOnClickListener(this, R.id.web_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_cancel:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history to return to; otherwise the
        // activity's default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewDelegate.getWebView().canGoBack()) {
            viewDelegate.getWebView().goBack();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
