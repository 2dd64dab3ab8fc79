// AndroidX MultiDex under the short name the app's code uses (androidx.multidex is served only from
// Google's repository). f installs secondary dex files; where the runtime loads them itself (Android 5
// and later, and the JVM under Robolectric) it has nothing to do, as the real MultiDex.install does there.
package f.v;

import android.content.Context;

public class a {
    public static void f(Context context) {
    }
}
