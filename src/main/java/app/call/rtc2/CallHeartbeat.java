/*
 * Runs a repeating heartbeat request for a call room on its own scheduler and reports each outcome
 * to a HeartbeatListener. start always calls stop first, so one instance drives at most one
 * schedule at a time. stop also cancels whatever CallActions.CallLauncher holds under the
 * "CallHeartbeat" tag, which is the same tag HeartbeatTask uses.
 */
package app.call.rtc2;

import common.util.CallActions;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CallHeartbeat {

    /**
     * Created lazily by getInstance; the field is volatile so that the double-checked lock
     * publishes a fully built object.
     */
    public static volatile CallHeartbeat instance;
    public ScheduledThreadPoolExecutor executor;

    public static CallHeartbeat getInstance() {
        if (instance == null) {
            synchronized (CallHeartbeat.class) {
                if (instance == null) {
                    instance = new CallHeartbeat();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the outcome of each beat: onResult gets the failure code, and onComplete is called
     * on success.
     */
    public interface HeartbeatListener {

        void onResult(int code);

        void onComplete();
    }

    public void start(long accid, String nim, String roomName, HeartbeatListener listener) {
        stop();
        executor = new ScheduledThreadPoolExecutor(2);
        // The initial delay is 0 and the period is 3 * 1000 * 20 = 60000 ms, so the first beat
        // fires at once and then once a minute.
        executor.scheduleAtFixedRate(new HeartbeatTask(this, accid, nim, roomName, listener), 0, 3 * 1000 * 20, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (executor != null) {
            // shutdownNow interrupts a beat in progress and drops pending ones; nulling the field
            // turns a second stop into a no-op for the executor.
            executor.shutdownNow();
            executor = null;
        }
        CallActions.CallLauncher.cancelByTag(CallHeartbeat.class.getSimpleName());
    }

}
