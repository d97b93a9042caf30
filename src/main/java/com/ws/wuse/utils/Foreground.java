/*
 * Hooks a single lifecycle callback object into the application. init registers it on the first
 * call only and returns the same instance afterwards, so repeated calls add no second
 * registration. Every callback body is empty, so activity changes pass through without effect
 * here.
 */
package com.ws.wuse.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台监听: registered once with the application (init). It keeps no state: the app asks WSApp.isAppOnForeground.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Created and registered together in init, and null until then.
     */
    private static Foreground instance;

    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
