// Facebook sign-in stand-in (see com.facebook.FacebookSdk): holder of the sign-in event logger.
package h.b.a.a;

import android.content.Context;

import h.f.j0.q_2;

public class e_2 {
    public static class g_2 {
        private static q_2 logger;

        public static synchronized q_2 a(Context context) {
            if (logger == null) {
                logger = new q_2();
            }
            return logger;
        }
    }
}
