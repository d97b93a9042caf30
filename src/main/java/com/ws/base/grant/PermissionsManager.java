/*
 * Keeps one app-wide queue of permission requests. requestPermissionsIfNecessaryForResult answers
 * at once when every permission is already granted. Otherwise it registers only the missing ones
 * on the action, queues the action with that set and asks the system. When the activity passes the
 * system's answer to notifyPermissionsChange, each queued action gets the results for its own
 * permissions until it reports a final outcome and is dropped. Every public method is synchronized
 * on the single instance, which guards both collections.
 */
package com.ws.base.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 运行时权限: 已有的权限直接回调, 其余向系统申请; Activity 的 onRequestPermissionsResult 里调用
 * notifyPermissionsChange 把结果交给等待中的 PermissionsResultAction
 */
public class PermissionsManager {

    /**
     * Every request uses this one code, and notifyPermissionsChange takes no code, so results are
     * matched to actions only by permission name.
     */
    private static final int REQUEST_CODE = 1;

    private static final PermissionsManager instance = new PermissionsManager();

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<PermissionsResultAction>(1);

    private final Map<PermissionsResultAction, Set<String>> mPendingPermissions =
            new HashMap<PermissionsResultAction, Set<String>>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return instance;
    }

    public synchronized boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请 permissions 中还没有的权限, 结果交给 action
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        // With no activity the action is neither queued nor called back.
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When all are already granted, the action is fed GRANTED for each one, so its last
            // onResult empties its set and fires onGranted once.
            action.registerPermissions(permissions);
            for (String permission : permissions) {
                action.onResult(permission, Permissions.GRANTED);
            }
            return;
        }
        String[] toRequest = missing.toArray(new String[missing.size()]);
        action.registerPermissions(toRequest);
        mPendingActions.add(action);
        mPendingPermissions.put(action, new HashSet<String>(missing));
        ActivityCompat.requestPermissions(activity, toRequest, REQUEST_CODE);
    }

    /**
     * 系统返回的申请结果
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Only the pairs present in both arrays are read. Example: an action that asked for
        // {CAMERA} skips a RECORD_AUDIO result. When its onResult returns true it is removed
        // through the iterator, and the break skips its remaining results.
        int size = Math.min(permissions.length, results.length);
        Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            Set<String> requested = mPendingPermissions.get(action);
            for (int i = 0; i < size; i++) {
                if (requested != null && !requested.contains(permissions[i])) {
                    continue;
                }
                if (action.onResult(permissions[i], results[i])) {
                    iterator.remove();
                    mPendingPermissions.remove(action);
                    break;
                }
            }
        }
    }
}
