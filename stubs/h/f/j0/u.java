// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the sign-in manager. e turns the sign-in
// screen's result into the current token and a call of the app's callback.
package h.f.j0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookActivity;

import java.util.Map;

import app.facebook.CallbackWrapper;
import h.f.i_2;

public class u {
    private static u instance;

    public n_2 a_4 = n_2.NATIVE_WITH_FALLBACK;
    public b b_3 = b.FRIENDS;
    public String d = "rerequest";

    public static synchronized u a() {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }

    /** Whether a permission asks to publish or manage, which a read sign-in may not ask. */
    public static boolean b(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || "ads_management".equals(permission) || "create_event".equals(permission) || "rsvp_event".equals(permission));
    }

    /** Logs the end of a sign-in that never reached the sign-in screen. */
    public void c(Context context, o_2.e_2.b code, Map<String, String> loggingExtras, Exception exception, boolean wasLoginActivityTried, o_2.d request) {
        // Only the event name and auth id are logged; the real manager also records code, extras
        // and exception.
        h.b.a.a.e_2.g_2.a(context).a.j("fb_mobile_login_complete", null, q_2.b(request == null ? "" : request.e));
    }

    /** logOut */
    public void d() {
        // Clears only the token; the real logOut also clears the current profile.
        h.f.a.setCurrent(null);
    }

    public boolean e(int resultCode, Intent data, CallbackWrapper wrapper) {
        h.f.a token = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(FacebookActivity.EXTRA_TOKEN)) {
            token = new h.f.a(data.getStringExtra(FacebookActivity.EXTRA_TOKEN), data.getStringExtra(FacebookActivity.EXTRA_USER_ID));
            h.f.a.setCurrent(token);
        }
        if (wrapper != null && wrapper.callback != null) {
            if (token != null) {
                wrapper.callback.onSuccess(new w(token));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                wrapper.callback.onCancel();
            } else {
                wrapper.callback.onError(new i_2("Unexpected call to LoginManager.onActivityResult"));
            }
        }
        return true;
    }
}
