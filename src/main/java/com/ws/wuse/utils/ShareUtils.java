/*
 * Wraps ShareSDK to share a web page to a named platform, start a platform login, and clear stored
 * authorizations. A single instance keeps the last built ShareParams and Platform, and each share
 * call replaces both.
 */
package com.ws.wuse.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ws.wuse.app.WSApp;

public class ShareUtils {

    private Platform.ShareParams mShareParams;

    private Platform mPlatform;

    private ShareUtils() {
    }

    public static ShareUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * JVM class initialization creates the instance once, the first time getInstance touches this
     * holder.
     */
    static class InstanceHolder {
        static final ShareUtils instance = new ShareUtils();
    }

    /**
     * Each platform gets different fields: Wechat gets the description and URL with an empty
     * title, WechatMoments the title and URL, QQ the description with the URL as title link, and
     * any other platform description, URL and title. platform must be non-null, since equals is
     * called on it.
     */
    public void share(PlatformActionListener listener, String platform, String title, String describe, String imageUrl, String realUrl) {

        if (mShareParams != null) {
            mShareParams = null;
        }
        mShareParams = new Platform.ShareParams();

        if (platform.equals(Wechat.NAME)) {
            mShareParams.setShareType(Platform.SHARE_WEBPAGE);
            mShareParams.setTitle("");
            mShareParams.setText(describe);
            mShareParams.setUrl(realUrl);
        } else if (platform.equals(WechatMoments.NAME)) {
            mShareParams.setShareType(Platform.SHARE_WEBPAGE);
            mShareParams.setTitle(title);
            mShareParams.setUrl(realUrl);
        } else if (platform.equals(QQ.NAME)) {
            mShareParams.setText(describe);
            mShareParams.setTitleUrl(realUrl);

        } else {
            mShareParams.setText(describe);
            mShareParams.setUrl(realUrl);
            mShareParams.setTitle(title);
        }
        // The image URL is set for every platform, after the branch.
        mShareParams.setImageUrl(imageUrl);

        if (mPlatform != null) {
            mPlatform = null;
        }
        // The platform is looked up by its name, and the listener is attached before share so it
        // receives the outcome.
        mPlatform = ShareSDK.getPlatform(platform);
        mPlatform.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        mPlatform.share(mShareParams);
    }

    /**
     * 执行授权
     *
     * @param platform 授权平台
     */
    public void login(Platform platform, PlatformActionListener listener) {
        // SinaWeibo gets SSOSetting(true) and every other platform false; showUser(null) then
        // starts authorization and requests the user's profile, reporting results to the listener.
        platform.setPlatformActionListener(listener);
        if (platform.getName().equals(SinaWeibo.NAME)) {
            platform.SSOSetting(true);
        } else {
            // 使用SSO授权，通过客户端授权
            platform.SSOSetting(false);
        }
        platform.showUser(null);
    }

    // 移除所有的授权
    public void removeAllAuthorize() {
        Context context = WSApp.getInstance().getApplicationContext();
        // The SDK is initialized with the application context before the platform objects are
        // built. Each account is removed only when its check passes: isAuthValid for Wechat,
        // isValid for QQ and weibo.
        ShareSDK.initSDK(context);
        Platform wechat = new Wechat(context);
        Platform qq = new QQ(context);
        Platform wb = new SinaWeibo(context);

        if(wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }
        if(qq.isValid()) {
            qq.removeAccount(true);
        }
        if(wb.isValid()) {
            wb.removeAccount(true);
        }
    }
}
