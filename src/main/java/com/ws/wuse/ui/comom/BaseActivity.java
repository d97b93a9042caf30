/*
 * A FragmentActivity whose only change is to hand each permission result to the PermissionsManager
 * singleton after the superclass has handled it; requestCode is not passed on.
 */
package com.ws.wuse.ui.comom;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.ws.base.grant.PermissionsManager;

/**
 * 不用 Delegate 的界面的基类: 把运行时权限的申请结果交给 PermissionsManager
 */
public class BaseActivity extends FragmentActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
