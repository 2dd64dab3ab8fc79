/*
 * Process-wide, lazily created registry of open activities whose list another class fills.
 * finishAll finishes every entry not already finishing and then empties the list.
 */
package app.user.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first, kept by ActivityTracker.
 */
public class ActivityStack {
    public static ActivityStack instance;

    public final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized so that two threads calling it at the same time cannot create two instances.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /** Finishes every open activity. */
    public void finishAll() {
        // Iterates over a copy, so removals from activities while the loop runs cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even for activities skipped because they were already finishing, leaving the
        // list empty afterwards.
        activities.clear();
    }
}
