/*
 * Base for delegate-backed screens, with helpers for starting other screens (optionally finishing
 * this one), showing short toasts and logging under the class name. Permission results reach
 * PermissionsManager the same way as in BaseActivity.
 */
package com.ws.wuse.ui.comom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ws.base.frame.presenter.BaseActivityPresenter;
import com.ws.base.grant.PermissionsManager;
import com.ws.base.utils.L;

/**
 * 界面的基类: 视图在 Delegate (AppDelegate 子类) 里, 控件就绪后依次调用 initViews 与 initEvents
 */
public abstract class BaseFrameAvtivity<T extends AppDelegate> extends BaseActivityPresenter<T> {

    @Override
    protected void bindEvenListener() {
        // The superclass binding runs first, so subclass setup sees a bound delegate. initViews
        // precedes initEvents so that views hold data before events and the first request fire.
        super.bindEvenListener();
        initViews();
        initEvents();
    }

    /** 初始化界面数据 */
    protected abstract void initViews();

    /** 绑定事件, 发起首次请求 */
    protected abstract void initEvents();

    public FragmentActivity getActivity() {
        return this;
    }

    /** 打开 clazz 界面 */
    public void go(Class<?> clazz) {
        go(clazz, null);
    }

    /** 打开 clazz 界面, bundle 作为 extras (可为 null) */
    public void go(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** 打开 clazz 界面并关闭当前界面 */
    public void goThenKill(Class<?> clazz) {
        goThenKill(clazz, null);
    }

    public void goThenKill(Class<?> clazz, Bundle bundle) {
        // finish() comes after go(), so the new screen is started from a live activity.
        go(clazz, bundle);
        finish();
    }

    /** 短 Toast, 空文字不显示 */
    public void show(String msg) {
        // TextUtils.isEmpty is true for null as well as zero-length text.
        if (!TextUtils.isEmpty(msg)) {
            com.ws.base.utils.T.showShort(getApplicationContext(), msg);
        }
    }

    /** 同 show */
    public void showToast(String msg) {
        show(msg);
    }

    /** 以界面类名为 tag 写日志 */
    public void LogTest(String msg) {
        L.e(getClass().getSimpleName(), msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
