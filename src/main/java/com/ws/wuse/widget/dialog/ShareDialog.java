/*
 * Bottom sheet that lets the user pick one of four share targets. It hands the chosen platform
 * name, title, description, a fixed image link and the share URL to ShareUtils. The dialog passes
 * itself to ShareUtils and also implements ShareSDK's PlatformActionListener, whose result
 * callbacks turn each outcome into a message code on MyHandler. Only code 6, sent from onError,
 * produces visible output: a long toast asking the user to install the client app.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ws.wuse.R;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.utils.ShareUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    /**
     * MyHandler is bound to the looper of the thread that creates the dialog, so its toasts run
     * there whichever thread the share callbacks use.
     */
    private final MyHandler mHandler = new MyHandler(ShareDialog.this);
    private String mShareUrl;
    private String mTitle;
    private String mContent;

    private class MyHandler extends Handler {
        /**
         * The weak reference lets a queued message find the dialog gone and skip its work.
         */
        private final WeakReference<ShareDialog> mDialog;

        public MyHandler(ShareDialog activity) {
            mDialog = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShareDialog activity = mDialog.get();
            if (activity != null) {
                switch (msg.what) {
                    case 6: {
                        // The toast uses the application context, so it does not depend on the
                        // dialog's window still being attached.
                        Toast.makeText(WSApp.getInstance().getApplicationContext(), "分享失败,请安装客户端", Toast.LENGTH_LONG).show();
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    public ShareDialog(Context context, String shared_url, String title, String desc) {
        super(context, R.style.bottom_show);
        this.mShareUrl = shared_url;
        this.mTitle = title;
        this.mContent = desc;
        // ShareSDK is initialised only when a share URL is given; with an empty or null URL this
        // step is skipped.
        if (!TextUtils.isEmpty(mShareUrl)) {
            ShareSDK.initSDK(context);
        }
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.bottom_show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.share_to_wechatfriend).setOnClickListener(this);
        findViewById(R.id.share_to_wechatmoments).setOnClickListener(this);
        findViewById(R.id.share_to_qqzone).setOnClickListener(this);
        findViewById(R.id.share_to_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // This stays null for the close button, so the check below skips sharing and dismiss runs
        // only once; each share button sets a platform name instead.
        String platformToShare = null;
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.share_to_wechatfriend:
                platformToShare = Wechat.NAME;
                break;
            case R.id.share_to_wechatmoments:
                platformToShare = WechatMoments.NAME;
                break;
            case R.id.share_to_qqzone:
                platformToShare = QQ.NAME;
                break;
            case R.id.share_to_weibo:
                platformToShare = SinaWeibo.NAME;
                break;
        }
        if (!TextUtils.isEmpty(platformToShare)) {
            ShareUtils.getInstance().share(this, platformToShare, mTitle, mContent,
                    "http://203.0.113.10:72/app-file/app-common/ic_launcher.png", mShareUrl);
            // The dialog closes right after handing off the share, so result callbacks may arrive
            // after it is dismissed; MyHandler still handles them as long as the dialog object
            // exists.
            dismiss();
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Maps the finished platform to a code: Weibo and WeChat friends both send 1, Moments
        // sends 3 and QQ sends 4. MyHandler takes no action on any of these codes.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            mHandler.sendEmptyMessage(1);

        } else if (platform.getName().equals(Wechat.NAME)) {
            mHandler.sendEmptyMessage(1);

        } else if (platform.getName().equals(WechatMoments.NAME)) {
            mHandler.sendEmptyMessage(3);

        } else if (platform.getName().equals(QQ.NAME)) {
            mHandler.sendEmptyMessage(4);

        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        // The error text travels in msg.obj with code 6, but the toast shown for code 6 uses fixed
        // text.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancellation sends code 5, which falls into MyHandler's default branch and is ignored.
        mHandler.sendEmptyMessage(5);

    }

}
