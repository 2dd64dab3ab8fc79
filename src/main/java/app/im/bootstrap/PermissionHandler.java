/*
 * Fulfils the RouteCallback permission hooks by building an e_2 around the given activity on each
 * call. The check returns its boolean as is, and the request hands its result to the listener when
 * one is given.
 */
package app.im.bootstrap;

import app.audio.route.AudioRouteManager;
import app.audio.route.RouteCallback;

import h.p.a.e_2;

public class PermissionHandler implements RouteCallback {
    @Override
    public boolean checkPermission(androidx.fragment.app.FragmentActivity activity, String permission) {
        return new e_2(activity).a(permission);
    }

    @Override
    public void requestPermissions(androidx.fragment.app.FragmentActivity activity, AudioRouteManager.RouteChangeListener l, String... permissions) {
        new e_2(activity).b(permissions).f(
                (pass) -> {
                    if (l != null) l.onChanged(pass);
                }
        );
    }

}
