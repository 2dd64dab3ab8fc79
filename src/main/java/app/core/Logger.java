/*
 * Static wrappers over android.util.Log that drop every line while logging is off. There is one
 * shared switch for the whole process.
 */
package app.core;

import android.util.Log;

/**
 * The app's log: debug, info and error lines under a tag, written only while enabled (App sets it
 * from the hasLog flag).
 */
public class Logger {
    /**
     * Starts true, so lines are written until setEnabled(false) is called.
     */
    public static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Despite its name, log writes at info level.
     */
    public static void log(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
