/*
 * Lazily created process-wide holder for a single CallEventListener. getInstance uses
 * double-checked locking on a volatile field, so concurrent first calls share one instance.
 */
package app.call.rtc2;

public class RtcSessionHub {

    public static volatile RtcSessionHub instance;
    public CallEventListener listener;

    public static RtcSessionHub getInstance() {
        if (instance == null) {
            synchronized (RtcSessionHub.class) {
                if (instance == null) {
                    instance = new RtcSessionHub();
                }
            }
        }
        return instance;
    }
}
