package com.ws.wuse.ui.live;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

/**
 * View of the first-live screen: a cancel button, the user protocol in a WebView and the agree
 * button under it.
 */
public class FirstOpenLiveDelegate extends AppDelegate {

    private WebView mWebView;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_first_open_live;
    }

    @Override
    public void initWidget() {
        mWebView = get(R.id.first_openlive_web);
        // Links in the protocol open inside the page
        mWebView.setWebViewClient(new WebViewClient());
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Read-only protocol: no agree button.
     */
    public void hideAgreeButton() {
        get(R.id.agree_btn).setVisibility(View.GONE);
    }
}
