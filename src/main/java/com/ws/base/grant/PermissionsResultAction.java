/*
 * Collects the outcome of one permission request. registerPermissions fills the set of permissions
 * still awaited, and each onResult removes one. The action ends with onGranted when the set
 * empties, or with onDenied on the first refusal.
 */
package com.ws.base.grant;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限请求的结果回调: 全部授权时调用一次 onGranted, 有一个被拒绝时调用 onDenied(该权限), 之后不再回调
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<String>(1);

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /** 记下本次要等待结果的权限 */
    synchronized final void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * 一个权限的结果 (PackageManager.PERMISSION_GRANTED / PERMISSION_DENIED)
     *
     * @return true 表示本 action 已经给出最终回调, 可以移除
     */
    synchronized final boolean onResult(String permission, int result) {
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED);
    }

    synchronized final boolean onResult(String permission, Permissions result) {
        mPermissions.remove(permission);
        // Example: with {A, B} registered, GRANTED A returns false with {B} left; GRANTED B then
        // empties the set and calls onGranted.
        if (result == Permissions.GRANTED) {
            if (mPermissions.isEmpty()) {
                onGranted();
                return true;
            }
            return false;
        }
        mPermissions.clear();
        onDenied(permission);
        return true;
    }
}
