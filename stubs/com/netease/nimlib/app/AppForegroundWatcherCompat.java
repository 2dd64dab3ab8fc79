// Stand-in for the NetEase IM SDK (the real one cannot be had here): tells whether the app is in the background.
package com.netease.nimlib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started activities once NIMClient.init has handed it the application. */
public class AppForegroundWatcherCompat implements Application.ActivityLifecycleCallbacks {
    private static int started;

    public static void watch(Application application) {
        application.registerActivityLifecycleCallbacks(new AppForegroundWatcherCompat());
    }

    public static boolean isBackground() {
        return started <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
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
