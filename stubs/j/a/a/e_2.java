// Stand-in for the deep-link SDK (its short name j.a.a.e_2): no link service is reached. A session
// (u(activity)...a()) reads the link the app was opened with (c) and hands its query parameters, as
// JSON, to the session's listener (a_4); with no link the parameters are empty.
package j.a.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
    private static e_2 instance;
    public static boolean logging;

    public final Context context;

    e_2(Context context) {
        this.context = context;
    }

    /** enableLogging */
    public static void f() {
        // Sets a flag nothing here reads, so no log is written; the SDK's enableLogging writes
        // logs.
        logging = true;
    }

    /** getAutoInstance */
    public static synchronized e_2 g(Context context) {
        if (instance == null) {
            instance = new e_2(context.getApplicationContext());
        }
        return instance;
    }

    /** sessionBuilder */
    public static i_2 u(Activity activity) {
        return new i_2(activity);
    }

    public interface e_3 {
        void a(JSONObject referringParams, String error);
    }

    public static class i_2 {
        public final Activity activity;
        public e_3 a_4;
        public Uri c;
        /** re-initialise a session that is already open */
        public boolean d;

        i_2(Activity activity) {
            this.activity = activity;
        }

        /** init: hands the link's parameters to the listener. */
        public void a() {
            JSONObject params = new JSONObject();
            try {
                if (c != null && c.isHierarchical()) {
                    for (String name : c.getQueryParameterNames()) {
                        params.put(name, c.getQueryParameter(name));
                    }
                }
            } catch (JSONException e) {
                if (a_4 != null) a_4.a(null, e.getMessage());
                return;
            }
            // The listener runs before a() returns; the SDK answers later, after its network
            // request.
            if (a_4 != null) a_4.a(params, null);
        }
    }
}
