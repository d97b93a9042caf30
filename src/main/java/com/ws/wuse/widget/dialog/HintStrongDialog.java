/*
 * Builds a centered prompt dialog with a title, a message, two text buttons, a back icon and a
 * progress bar. The views are looked up in onCreate, which the platform runs on the first show().
 * So each setter needs the dialog to have been shown or created first; only the three-string
 * setTextInfo calls show() itself. The back icon dismisses the dialog through
 * HintStrongDialogBackListener, while both text buttons share one listener from the caller.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ws.wuse.R;

public class HintStrongDialog extends Dialog {
    private TextView title;
    private TextView hint;
    private TextView left;
    private TextView right;
    private ImageView back;
    private ImageView btnBack;
    private ProgressBar progressbar;

    public HintStrongDialog(Context context) {
        super(context, R.style.dialog_hint);
    }

    public HintStrongDialog(Context context, int themeResId) {
        super(context, R.style.dialog_hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_strong);
        getWindow().setGravity(Gravity.CENTER);

        title = (TextView) findViewById(R.id.dialog_title);
        hint = (TextView) findViewById(R.id.dialog_hint);
        left = (TextView) findViewById(R.id.dialog_btn_left);
        right = (TextView) findViewById(R.id.dialog_btn_right);
        progressbar = (ProgressBar) findViewById(R.id.dialog_progress);
        btnBack = (ImageView) findViewById(R.id.dialog_btn_back);
        back = (ImageView) findViewById(R.id.dialog_btn_back);
        // Tapping the back icon dismisses the dialog directly, without going through the caller's
        // button listener.
        back.setOnClickListener(new HintStrongDialogBackListener(this));
    }

    /**
     * 传递按钮的点击事件
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        // One listener serves both buttons, so it has to check the clicked view's id to tell left
        // from right.
        left.setOnClickListener(listener);
        right.setOnClickListener(listener);
    }

    /**
     * 设置四个文字的显示内容
     */
    public void setTextInfo(String title_, String hint_, String left_, String right_) {
        title.setText(title_);
        hint.setText(hint_);
        left.setText(left_);
        right.setText(right_);
    }

    /**
     * Same as the string version, but each argument is a string resource id passed to
     * TextView.setText(int).
     */
    public void setTextInfo(int title_, int hint_, int left_, int right_) {
        title.setText(title_);
        hint.setText(hint_);
        left.setText(left_);
        right.setText(right_);
    }

    /**
     * 设置三个文字的显示内容
     */
    public void setTextInfo(String hint_, String left_, String right_) {
        // show() runs first so that onCreate has looked up the views; on a first call the fields
        // would otherwise still be null.
        show();
        title.setVisibility(View.GONE);
        hint.setText(hint_);
        left.setText(left_);
        right.setText(right_);
    }

    public void setTextInfo(int hint_, int left_, int right_) {
        // Unlike the string variant, this one does not call show(), so the dialog must already
        // have been created.
        title.setVisibility(View.GONE);
        hint.setText(hint_);
        left.setText(left_);
        right.setText(right_);
    }

    public void setEnableFalse() {
        right.setEnabled(false);
    }

    public void setGoneLeftBtn() {
        left.setVisibility(View.GONE);
    }

    /**
     * 禁止通过返回键取消对话框
     */
    public void clickBackDismiss() {
        setCancelable(false);
    }

    /**
     * 显示并设置进度条
     */
    public void setProgress(int progress) {
        // The bar is made visible on first use, so callers only push values; for example,
        // setProgress(40) on a hidden bar shows it at 40 of its max.
        if (progressbar.getVisibility() != View.VISIBLE) {
            progressbar.setVisibility(View.VISIBLE);
        }
        progressbar.setProgress(progress);
    }

    public void setProgressInvisible() {
        progressbar.setVisibility(View.INVISIBLE);
    }

    public void setHideCancel(boolean isHide) {
        // Passing false leaves the back icon as it is; this method never makes it visible again.
        if (isHide) btnBack.setVisibility(View.GONE);
    }
}
