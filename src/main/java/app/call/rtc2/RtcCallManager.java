/*
 * Lazily creates one shared instance behind a double-checked lock, and that instance carries a
 * single untyped listener field.
 */
package app.call.rtc2;

/**
 * Holds the call listener that NimInitializer hands in at start (a Placeholder, which does
 * nothing), beside RtcSessionHub's token provider.
 */
public class RtcCallManager {

    /**
     * The field is volatile so that a thread passing the first null check without the lock sees a
     * fully built object.
     */
    public static volatile RtcCallManager instance;
    public Object listener;

    public static RtcCallManager getInstance() {
        if (instance == null) {
            synchronized (RtcCallManager.class) {
                // The second check stops two threads that both saw null from each building an
                // instance.
                if (instance == null) {
                    instance = new RtcCallManager();
                }
            }
        }
        return instance;
    }
}
