/*
 * Checks a runtime permission in the context of a fragment: hasPermission only reads the grant and
 * never asks the user.
 */
package permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Tells whether the app holds a runtime permission, asked from a fragment's screen.
 */
public class PermissionChecker {
    public final Fragment fragment;

    public PermissionChecker(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean hasPermission(String permission) {
        // requireContext throws if the fragment is detached, so call this only while the fragment
        // is attached.
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
