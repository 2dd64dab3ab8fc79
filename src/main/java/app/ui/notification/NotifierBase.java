/*
 * Tracks app visibility through activity lifecycle callbacks. A count of started activities sets
 * inBackground when it drops to zero and clears it when it rises to one, and the last resumed
 * activity is kept as topActivity. Subclasses read these fields to choose between system
 * notifications and in-app alerts, and they supply buildIntent.
 */
package app.ui.notification;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class NotifierBase implements Application.ActivityLifecycleCallbacks, AttachmentCallback {

    public static int requestCode = 9;
    public NotificationManager notificationManager;
    public Activity topActivity;
    public Application application;
    public Object lock;
    public int startedCount = 0;
    public boolean inBackground = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Unused.
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting starts and stops keeps the app in the foreground while it moves between its own
        // activities, because the next activity starts before the previous one stops.
        startedCount++;
        if (startedCount == 1) {
            inBackground = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Unused.
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            inBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Unused.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Unused.
    }

    public abstract Intent buildIntent(IMMessage message);

}
