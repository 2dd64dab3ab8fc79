// f.v.a is the multidex installer under its short name; it hands on to androidx.multidex.MultiDex.
package f.v;

import android.content.Context;

public final class a {
    private a() {
    }

    public static void f(Context context) {
        androidx.multidex.MultiDex.install(context);
    }
}
