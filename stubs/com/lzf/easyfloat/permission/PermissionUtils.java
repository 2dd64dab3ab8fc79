// Part of the EasyFloat replacement (see com.lzf.easyfloat.EasyFloat): the overlay permission. requestPermission
// opens the system screen for it and reports, when the user comes back, whether it is on.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class PermissionUtils {
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        // A plain Activity only gets the current state here and no settings screen opens; the
        // library opens the screen for any Activity.
        if (checkPermission(activity) || !(activity instanceof FragmentActivity)) {
            result.permissionResult(checkPermission(activity));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = result;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "easyfloat-permission").commitNow();
        fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), 199);
    }

    public static class RequestFragment extends Fragment {
        public OnPermissionResult result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (result != null) {
                result.permissionResult(checkPermission(requireContext()));
            }
        }
    }
}
