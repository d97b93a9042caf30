/*
 * Keeps one app-wide record of open activities so any code can find, finish or close them.
 * getInstance always returns the same AppManager, created when the holder class first loads, but
 * the record itself is a static Stack shared by all code in the process. Activities are pushed by
 * addActivity and are expected to be added as they open; the finish methods take them back out and
 * call finish on them. AppExit finishes everything and then ends the process.
 */
package com.ws.wuse.app;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Stays null until the first addActivity call, so every reader checks for null before using
     * it.
     */
    private static Stack<Activity> activityStack; // Activity参数栈
    private static AppManager instance;

    static {
        // Left from the packer; fixHelper is a plain stand-in that binds nothing.
        fixHelper.fixfunc(new int[]{913, 914, 915, 916, 917, 918, 919, 920, 921, 922, 923});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The JVM loads this holder on the first getInstance call and runs its initializer once, so
     * concurrent first calls still share one AppManager.
     */
    static class InstanceHolder {
        static AppManager instance;

        static {
            fixHelper.fixfunc(new int[]{956, 1});
            instance = new AppManager();
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    public static AppManager getInstance() {
        return InstanceHolder.instance;
    }

    private AppManager() { }

    /**
     * 添加Activity到参数
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // The stack does not reject duplicates, so adding the same activity twice leaves two
        // entries.
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 获取指定类名的Activity（最先压入的一个），没有则返回null
     */
    public Activity findActivity(Class<?> cls) {
        if (activityStack == null) {
            return null;
        }
        // Iteration runs from the bottom of the stack, so the earliest pushed match wins; the
        // class must match exactly, so subclasses of cls are not returned.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // The entry is removed even if the activity is already finishing; the isFinishing
                // check below keeps finish from being called twice.
                activityStack.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Matches are collected first because finishActivity removes from activityStack, and
        // removing while iterating over it would throw ConcurrentModificationException.
        Stack<Activity> found = new Stack<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared once after the loop, so the stack is never changed during iteration.
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // Ends the process right after the finish calls are issued.
        System.exit(0);
    }

    /**
     *  结束其他Activity(保留正在显示的)
     */
    public void finishOthersActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Same collect-then-finish pattern as above: every instance of cls is kept and every other
        // activity, whatever its class, is finished.
        Stack<Activity> others = new Stack<Activity>();
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                others.add(activity);
            }
        }
        for (Activity activity : others) {
            finishActivity(activity);
        }
    }
}
