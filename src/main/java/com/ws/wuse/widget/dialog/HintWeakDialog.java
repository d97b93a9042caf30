/*
 * Shows a centered message dialog in a transparent style that closes itself after a delay. The
 * showHintDialog methods and the two-argument setTextInfo show the dialog, set the text and post
 * one delayed message to a static Handler. When that message arrives, the handler dismisses the
 * dialog if it is still showing. The handler holds the dialog only through a WeakReference, so a
 * pending message does not keep a collected dialog alive.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.ws.wuse.R;

import java.lang.ref.WeakReference;

public class HintWeakDialog extends Dialog {
    private TextView title;

    private final HandlerCatch mHandler = new HandlerCatch(this);

    public HintWeakDialog(Context context) {
        super(context, R.style.dialog_hint_transparent);
    }

    public HintWeakDialog(Context context, int themeResId) {
        super(context, R.style.dialog_hint_transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_weak);
        getWindow().setGravity(Gravity.CENTER);

        title = (TextView) findViewById(R.id.dialog_hint_weak_title);
    }

    /**
     * 设置文字的显示内容
     */
    public void setTextInfo(String title_){
        title.setText(title_);
    }

    /**
     * Only works after onCreate; unlike showHintDialog, it neither shows the dialog nor schedules
     * a dismiss.
     */
    public void setTextInfo(int title_){
        title.setText(title_);
    }

    /**
     * 自定义消失时间,单位是毫秒
     * @param msg
     * @param delayMillis
     */
    public void showHintDialog(int msg, long delayMillis) {
        show();
        title.setText(msg);
        // The delay is in milliseconds; for example, 2000 closes the dialog about two seconds
        // later. Calling again before it fires queues a second message, and whichever arrives
        // first dismisses the dialog.
        mHandler.sendEmptyMessageDelayed(HandlerCatch.what, delayMillis);
    }

    public void showHintDialog(String msg, long delayMillis) {
        show();
        title.setText(msg);
        mHandler.sendEmptyMessageDelayed(HandlerCatch.what, delayMillis);
    }

    /**
     * 自定义消失时间,单位是毫秒
     */
    public void setTextInfo(String title, int update_time) {
        show();
        this.title.setText(title);
        mHandler.sendEmptyMessageDelayed(HandlerCatch.what, update_time);
    }

    /**
     * 建一个内部静态类，防止handler造成内存泄漏
     */
    private static class HandlerCatch extends Handler {
        /**
         * This is the only message code the handler acts on; every delayed dismiss in this class
         * posts it.
         */
        public static final int what = Integer.MIN_VALUE;
        private final WeakReference<HintWeakDialog> hintWeakDialog;

        public HandlerCatch(HintWeakDialog hintWeakDialog) {
            this.hintWeakDialog = new WeakReference<HintWeakDialog>(hintWeakDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null means the dialog was already collected, so there is nothing to dismiss.
            HintWeakDialog hwd = hintWeakDialog.get();
            if (hwd != null) {
                switch (msg.what) {
                    case what:
                        try{
                            // The isShowing check skips dismiss when the dialog was closed some
                            // other way before the delay ran out.
                            if (hwd != null && hwd.isShowing()) hwd.dismiss();
                        }
                        catch( Exception e)
                        {

                        }
                        break;
                }
            }
        }
    }
}
