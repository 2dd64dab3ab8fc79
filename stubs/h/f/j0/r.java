// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the sign-in result callback that hands
// results on to the app's callback.
package h.f.j0;

import android.content.Intent;

import app.facebook.CallbackWrapper;
import h.f.i0.d;

public class r implements d.a {
    public final u manager;
    public final CallbackWrapper wrapper;

    public r(u manager, CallbackWrapper wrapper) {
        this.manager = manager;
        this.wrapper = wrapper;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return manager.e(resultCode, data, wrapper);
    }
}
