/*
 * Static wrappers over android.util.Log: a logs at info level, b at debug level.
 */
package h.l.a.q;

import android.util.Log;

/** The app's debug logger: a logs network traffic, b other debug lines. */
public class d {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
