/*
 * Writes error-level logcat lines for a tag and message, or does nothing while the static enabled
 * flag is false.
 */
package app.audio.headset;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    public static void logError(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.e(tag, message);
    }

}
