/*
 * Puts a code-built ProgressBar as a dialog's only content, styled by dialog_loading and centred
 * when onCreate runs on first show.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.ws.wuse.R;

/**
 * 请求进行中时盖在屏幕中间的转圈等待框。点外面不消失；返回键可以取消（调用方可设 OnCancelListener）。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }
}
