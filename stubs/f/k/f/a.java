// AndroidX ContextCompat under the short name the app's code uses; a checks a permission.
package f.k.f;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
