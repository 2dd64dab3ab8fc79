// Replacement for RxPermissions (com.github.tbruyelle:rxpermissions, not on Maven Central), under the
// short name the app's code uses: a(permission) tells whether it is granted; b(permissions).f(result)
// asks for the missing ones through a headless fragment and hands on true when all are granted.
package h.p.a;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.function.Consumer;

public class e_2 {
    public static final String TAG = "h.p.a.e_2";
    public final FragmentActivity activity;

    public e_2(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean a(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Request b(String... permissions) {
        return new Request(permissions);
    }

    public class Request {
        public final String[] permissions;

        public Request(String[] permissions) {
            this.permissions = permissions;
        }

        public void f(Consumer<Boolean> result) {
            boolean all = true;
            for (String p : permissions) {
                all &= a(p);
            }
            if (all) {
                result.accept(true);
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            // A new fragment is added per request and removed when answered, while RxPermissions
            // reuses one fragment found by its tag.
            PermissionFragment fragment = new PermissionFragment();
            fragment.result = result;
            fm.beginTransaction().add(fragment, TAG).commitNow();
            fragment.requestPermissions(permissions, 42);
        }
    }

    public static class PermissionFragment extends Fragment {
        public Consumer<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int g : grantResults) {
                all &= g == PackageManager.PERMISSION_GRANTED;
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (result != null) {
                result.accept(all);
            }
        }
    }
}
