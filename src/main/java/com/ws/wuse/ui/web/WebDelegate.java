/*
 * Supplies the web screen's layout and widgets: it binds the progress web view and title text from
 * activity_web, enables JavaScript, and provides the title and URL setters that WebActivity calls.
 * It has no options menu and no toolbar.
 */
package com.ws.wuse.ui.web;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.ProgressWebView;

public class WebDelegate extends AppDelegate {

    private ProgressWebView webView;
    private TextView webTitle;

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initWidget() {
        // Both fields stay null until initWidget runs, so setWebTitle and setWebUrl depend on it
        // having run first.
        webView = get(R.id.web_root);
        webTitle = get(R.id.web_title);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
    }

    public ProgressWebView getWebView() {
        return webView;
    }

    public void setWebTitle(String title) {
        // A null or empty title falls back to the default label "网页".
        if (!TextUtils.isEmpty(title))
            webTitle.setText(title);
        else
            webTitle.setText("网页");
    }

    public void setWebUrl(String url) {
        // A null or empty URL shows a toast instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            T.showShort(getActivity().getApplicationContext(), "网页地址不正确...");
        }

    }
}
