/*
 * Plain holder for a shared Timer and its TimerTask; nothing here creates them.
 */
package app.callback;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHolder {
    public static TimerHolder instance;
    public Timer timer;
    public TimerTask task;
}
