// Glide under the short names the app's code uses (com.github.bumptech.glide:glide 4.12.0 is in the pom;
// the h.c.a.* classes hand on to it). b is the Glide entry: e / f / g / h pick the request manager of an
// activity, a context, a fragment, a fragment activity.
package h.c.a;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public class b {
    public static j_2 e(Activity activity) {
        return new j_2(Glide.with(activity));
    }

    public static j_2 f(Context context) {
        return new j_2(Glide.with(context));
    }

    public static j_2 g(Fragment fragment) {
        return new j_2(Glide.with(fragment));
    }

    public static j_2 h(FragmentActivity activity) {
        return new j_2(Glide.with(activity));
    }
}
