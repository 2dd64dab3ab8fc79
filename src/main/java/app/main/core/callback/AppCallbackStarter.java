/*
 * Starts the repeating online report. One TimerHolder is shared, created on first start, and its
 * timer and task are replaced on every start. The first report runs one minute after start, and
 * then one runs every minute.
 */
package app.main.core.callback;

import android.content.Context;

import app.callback.TimerHolder;
import app.callback.TokenRefreshTask;

import java.util.Timer;

/**
 * Started by App in the main process: the online report (TokenRefreshTask) runs once a minute on the
 * timer kept in TimerHolder, which LogoutHelper cancels at logout.
 */
public class AppCallbackStarter {
    /**
     * One minute, 60 × 1000 = 60,000 ms, used as both the first delay and the period.
     */
    public static final long REPORT_PERIOD_MS = 60 * 1000L;

    public final Context context;

    public AppCallbackStarter(Context context) {
        this.context = context;
    }

    public void start() {
        if (TimerHolder.instance == null) {
            TimerHolder.instance = new TimerHolder();
        }
        TimerHolder holder = TimerHolder.instance;
        if (holder.timer != null) {
            // Cancelling the old timer keeps a second start from leaving two timers reporting in
            // parallel.
            holder.timer.cancel();
        }
        // A daemon timer (true) does not keep the process alive on its own.
        holder.timer = new Timer(true);
        holder.task = new TokenRefreshTask(holder);
        holder.timer.schedule(holder.task, REPORT_PERIOD_MS, REPORT_PERIOD_MS);
    }
}
