// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the sign-in event logger; it keeps the
// events in memory (a), as nothing is sent anywhere. c is the Facebook app's version, unknown here.
package h.f.j0;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class q_2 {
    public final EventLog a = new EventLog();
    public final String c = null;

    public static Bundle b(String authId) {
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", authId);
        return bundle;
    }

    public static class EventLog {
        public final List<String> events = new ArrayList<>();

        public void j(String eventName, Double value, Bundle parameters) {
            // Only the name is kept; the real logger also sends value and parameters.
            events.add(eventName);
        }
    }
}
