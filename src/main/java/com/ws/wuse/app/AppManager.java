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

    private static Stack<Activity> activityStack; // Activity参数栈
    private static AppManager instance;

    static {
        // Runs once when AppManager loads; every Activity method below is native and has no Java
        // body.
        fixHelper.fixfunc(new int[]{913, 914, 915, 916, 917, 918, 919, 920, 921, 922, 923});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Holder idiom: the JVM initializes this class only on the first getInstance call, and class
     * initialization is thread-safe, so exactly one AppManager is created.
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

    /**
     * Private so the holder's instance is the only one.
     */
    private AppManager() { }

    /**
     * 添加Activity到参数
     * @param activity
     */
    public native void addActivity(Activity activity);

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public native Activity currentActivity();
    
    public native Activity findActivity(Class<?> cls);

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public native void finishActivity();

    /**
     * 结束指定的Activity
     */
    public native void finishActivity(Activity activity);

    /**
     * 结束指定类名的Activity
     */
    public native void finishActivity(Class<?> cls);

    /**
     * 结束所有Activity
     */
    public native void finishAllActivity();

    /**
     * 退出应用程序
     */
    public native void AppExit(Context context);

    /**
     *  结束其他Activity(保留正在显示的)
     */
    public native void finishOthersActivity(Class<?> cls);
}
