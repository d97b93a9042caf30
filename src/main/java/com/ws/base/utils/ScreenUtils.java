/*
 * Converts between dp and px, and reads the window size and the status bar height from system
 * resources.
 */
package com.ws.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 无 Context 时按系统资源的密度换算
     */
    public static int dip2px(float dpValue) {
        // Uses the system resources' display metrics instead of an app context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28 px at density 2.75 is 10.18 + 0.5, giving 10 dp.
        return (int) (pxValue / density + 0.5f);
    }

    /** 屏幕宽度(px) */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /** 屏幕高度(px) */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; the lookup yields 0 when the resource is missing,
        // and then the method returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 状态栏高度(px), 同 getStatusBarHeight */
    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /** dimen 资源的像素值 */
    public static int getDimens(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills the metrics of the default display of this context's window manager.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }
}
