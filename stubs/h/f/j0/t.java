// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the static sign-in result callback, for a
// result that arrives when no callback of the app is registered.
package h.f.j0;

import android.content.Intent;

import h.f.i0.d;

public class t implements d.a {
    public final u manager;

    public t(u manager) {
        this.manager = manager;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return manager.e(resultCode, data, null);
    }
}
