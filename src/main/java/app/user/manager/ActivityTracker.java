/*
 * Application lifecycle callbacks that keep ActivityStack's list matching live activities, adding
 * each on creation and removing it on destruction. When an activity is recreated from saved state
 * while the app has not shown its splash screen in this process, the task is cleared and restarted
 * at SplashActivity.
 */
package app.user.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.raltavik.tinkme.SplashActivity;
import com.raltavik.tinkme.base.App;

import common.util.CallActions;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, with class
     * initialization giving thread safety.
     */
    public static class TrackerHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return TrackerHolder.INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A non-null bundle means the system is rebuilding this activity, and splashShown false
        // means this process started without the splash; NEW_TASK with CLEAR_TASK discards the
        // rebuilt stack.
        if (savedInstanceState != null && !App.instance.splashShown) {
            final Intent intent = new Intent(activity, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
        // 添加到activity栈中
        final ActivityStack activityStack = ActivityStack.getInstance();
        // Removing before adding keeps one entry per activity and moves it to the end; this also
        // runs for an activity just finished above, which onActivityDestroyed later removes.
        activityStack.activities.remove(activity);
        activityStack.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().activities.remove(activity);
        // Cancels calls tagged with the activity's toString value, so requests must use that same
        // string as their tag to be cancelled here.
        CallActions.CallLauncher.cancelByTag(activity.toString());
    }
}
