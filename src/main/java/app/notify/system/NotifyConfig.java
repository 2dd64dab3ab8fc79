package app.notify.system;

import android.app.Application;
import android.app.NotificationManager;

// Configuration for system notifications; Holder.INSTANCE is the shared one.
public class NotifyConfig {

    /**
     * INSTANCE is created only when Holder is first accessed.
     */
    public static class Holder {
        public static final NotifyConfig INSTANCE = new NotifyConfig();
    }

    // Last used notification id
    public int notifyId;

    // Application context
    public Application app;
    // Activity opened from the notification.
    public Class<?> activityClass;
    /**
     * Used to create the channel and to post. Set it before any notification is shown.
     */
    public NotificationManager notificationManager;
}
