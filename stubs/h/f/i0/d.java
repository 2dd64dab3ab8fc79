// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the callback manager that routes activity
// results by request code; a holds this manager's callbacks, b the static ones.
package h.f.i0;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import h.f.f_2;

public class d implements f_2 {
    public static final Map<Integer, a> b = new HashMap<>();
    public final Map<Integer, a> a = new HashMap<>();

    public interface a {
        boolean a(int resultCode, Intent data);
    }

    public enum b {
        Login(0);

        private final int offset;

        b(int offset) {
            this.offset = offset;
        }

        public int a() {
            return 0xface + offset;
        }
    }

    public static synchronized void a(int requestCode, a callback) {
        w.c(callback, "callback");
        if (!b.containsKey(requestCode)) {
            b.put(requestCode, callback);
        }
    }
}
