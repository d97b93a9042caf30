/*
 * Runs the contact-us feedback screen. The input is measured with a weighted length, capped by
 * InputLengthWatcher and shown in a counter. On submit it is sent to the server through
 * ContactUsRequestListener. Every hint goes through showHintDialog, which shows a two-second
 * dialog and queues message Integer.MIN_VALUE on MyHandler; when that message arrives the dialog
 * is dismissed and the activity finishes.
 */
package com.ws.wuse.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;

import java.lang.ref.WeakReference;

public class SettingContactOurActivity extends BaseFrameAvtivity<SettingContactOurDelegate> implements View.OnClickListener {

    private HintWeakDialog mHintWeakDialog;
    private MyHandler mHandler;
    /**
     * Package-private so InputLengthWatcher can detach and re-attach itself through this
     * same reference.
     */
    TextWatcher mTextWatcher;

    // Lets the request listener reach the private dialog methods
    static void showHint(SettingContactOurActivity activity, int hint) {
        activity.showHintDialog(hint);
    }

    static void showHint(SettingContactOurActivity activity, String hint) {
        activity.showHintDialog(hint);
    }

    @Override
    protected Class<SettingContactOurDelegate> getDelegateClass() {
        return SettingContactOurDelegate.class;
    }

    @Override
    protected void initViews() {
        // Created here rather than at the field, so showHintDialog must not run before initViews.
        mHandler = new MyHandler(this);

        mTextWatcher = new InputLengthWatcher(this);
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.setting_contact_our_submit, R.id.setting_contact_our_cancel);
        viewDelegate.getContactOurInput().addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_contact_our_cancel:
            finish();
            break;
        case R.id.setting_contact_our_submit:
            // Emptiness is judged on the trimmed text, so input of only spaces gets the
            // enter-information hint.
            if (TextUtils.isEmpty(viewDelegate.getContactOurInput().getText().toString().trim())) {
                // Remind enter information
                showHintDialog(R.string.dialog_contact_our_enter);
            } else {
                String content = viewDelegate.getContactOurInput().getText().toString().trim();
                sendMsg(content);
            }
            break;
        }
    }

    /**
     * Calculate left input count
     */
    final void setLeftCount() {
        // Shows the weighted length over 100; for example "ab中" reads "2/100".
        viewDelegate.getContactOurNumber().setText(String.valueOf(getInputCount()) + "/" + 100);
    }

    /**
     * Compute input count
     */
    private long getInputCount() {
        return calculateLength(viewDelegate.getContactOurInput().getText().toString());
    }

    /**
     * Calculate length
     */
    final long calculateLength(CharSequence c) {
        // Characters with codes 1 to 126 weigh 0.5 and all others weigh 1. Math.round rounds half
        // up, so "abc" is 1.5 and returns 2, while "中文" also returns 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Send message
     */
    private void sendMsg(String msg) {
        HttpApi.getInstance().contactUs(msg, new ContactUsRequestListener(this));
    }

    /**
     * Shows a hint, then closes the page after two seconds
     */
    private void showHintDialog(String hint) {
        if (mHintWeakDialog != null) {
            mHintWeakDialog.dismiss();
        }
        // Drops any close message already pending, so a newer hint gets its own full two seconds
        // before the page closes.
        mHandler.removeMessages(Integer.MIN_VALUE);
        mHintWeakDialog = new HintWeakDialog(SettingContactOurActivity.this);
        mHintWeakDialog.showHintDialog(hint, 2000);
        // Uses the same 2000 ms as the dialog, so the page finishes as the hint ends.
        mHandler.sendEmptyMessageDelayed(Integer.MIN_VALUE, 2000);
    }

    /**
     * Shows a hint, then closes the page after two seconds
     */
    private void showHintDialog(int hint) {
        if (mHintWeakDialog != null) {
            mHintWeakDialog.dismiss();
        }
        mHandler.removeMessages(Integer.MIN_VALUE);
        mHintWeakDialog = new HintWeakDialog(SettingContactOurActivity.this);
        mHintWeakDialog.showHintDialog(hint, 2000);
        mHandler.sendEmptyMessageDelayed(Integer.MIN_VALUE, 2000);
    }

    /**
     * handler
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SettingContactOurActivity> mActivity;

        public MyHandler(SettingContactOurActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingContactOurActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                case Integer.MIN_VALUE:
                    // Dismiss dialog
                    activity.mHintWeakDialog.dismiss();
                    activity.mHintWeakDialog = null;
                    activity.finish();
                    break;
                }
            }
        }
    }

    private static class ContactUsRequestListener extends BaseStringRequestListener {
        /**
         * Held strongly, unlike MyHandler's weak reference.
         */
        final SettingContactOurActivity activity;

        ContactUsRequestListener(SettingContactOurActivity activity) {
            this.activity = activity;
        }

        public void onSuccess() {
            SettingContactOurActivity.showHint(this.activity, R.string.dialog_contact_our_success);
        }

        public void onStart() {
        }

        public void onError(int errorNo, String strMsg) {
            L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            // The server message becomes the hint, so an error also closes the page after two
            // seconds.
            SettingContactOurActivity.showHint(this.activity, strMsg);
        }
    }

    private static class InputLengthWatcher implements TextWatcher {
        private int editEnd;
        private int editStart;
        final SettingContactOurActivity activity;

        InputLengthWatcher(SettingContactOurActivity activity) {
            this.activity = activity;
        }

        public void afterTextChanged(Editable s) {
            // Cursor positions are read before trimming, so deletion starts just before the
            // cursor, where the latest input landed.
            editStart = ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().getSelectionStart();
            editEnd = ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().getSelectionEnd();
            // Detach while editing so setText does not re-enter this watcher
            ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().removeTextChangedListener(this.activity.mTextWatcher);
            // With a plain cursor, this deletes one character before it per pass and moves both
            // positions back, until the weighted length is at most 200. For example, 401 ASCII
            // characters weigh 200.5, which rounds to 201, so one is removed and 400 remain at
            // 200.
            while (this.activity.calculateLength(s.toString()) > 200) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().setText(s);
            ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().setSelection(editStart);
            ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().addTextChangedListener(this.activity.mTextWatcher);
            this.activity.setLeftCount();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
