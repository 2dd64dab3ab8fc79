/*
 * Reads the device's advertising id and, when it is not empty, passes it to
 * ToastUtils.updateToken. Any failure is swallowed, so the token keeps whatever value it had
 * before.
 */
package app.main.core.im;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.raltavik.tinkme.base.App;

import android.text.TextUtils;

import app.im.bootstrap.ToastUtils;

/**
 * Fetches the advertising id off the main thread (SplashActivity starts it while none is known) and
 * hands it to ToastUtils.updateToken, which keeps it for ServiceUtils.getToken. Without Play services no id is found and the token stays empty.
 */
public class ImBootstrapRunnable implements Runnable {
    @Override
    public void run() {
        try {
            // getAdvertisingIdInfo blocks and Play services refuses it on the main thread, so this
            // must run on a background thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(App.instance);
            String id = info == null ? null : info.getId();
            // A null or empty id leaves the token untouched.
            if (!TextUtils.isEmpty(id)) {
                ToastUtils.updateToken(id);
            }
        } catch (Exception e) {
            // no advertising id on this device
        }
    }
}
