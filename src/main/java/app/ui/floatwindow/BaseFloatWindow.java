/*
 * Tracks the activity in front through the application's lifecycle callbacks and asks the subclass
 * to draw the floating call window on it. onActivityResumed records the activity and its context
 * and calls showFloat unless the class is ignored; onActivityDestroyed clears that record only if
 * the same activity is being destroyed. Subclasses fill the two class lists and the application
 * field, and showFloat runs on every qualifying resume.
 */
package app.ui.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the activities: each one that comes to the front, unless ignored, is handed to
 * showFloat, which puts the small call window on it.
 */
public abstract class BaseFloatWindow implements Application.ActivityLifecycleCallbacks {
    public Application application;
    /** Screens that never show the window (start and sign-in). */
    public final List<Class<?>> ignoredActivities = new ArrayList<>();
    /** The call screens themselves, which showFloat skips. */
    public final List<Class<?>> activityClasses = new ArrayList<>();
    /** The activity in front, and its context for returning to the call. */
    public Activity activity;
    public Context context;

    public abstract void showFloat(Activity activity);

    @Override
    public void onActivityResumed(Activity activity) {
        // Recorded before the ignore check, so even ignored screens become the current activity
        // and context.
        this.activity = activity;
        this.context = activity;
        // Matches the exact runtime class; a subclass of an ignored activity is not ignored.
        if (!ignoredActivities.contains(activity.getClass())) {
            showFloat(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares identity: if another activity has already resumed and replaced the record,
        // destroying an older one leaves the record untouched.
        if (this.activity == activity) {
            this.activity = null;
            // The context falls back to the application field, so it stays usable after the front
            // activity is gone, provided a subclass has set that field.
            this.context = application;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
