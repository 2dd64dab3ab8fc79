/*
 * Builds, once at class load, the single shared client that RetrofitClient uses. It sets three
 * 15-second timeouts and registers the header, encrypt and decrypt interceptors in that order.
 */
package app.network.api;

import java.util.concurrent.TimeUnit;

import n.c0;
import okhttp3.internal.Util;

public class HttpClientHolder {

    public static final c0 client;

    static {
        c0.a builder = new c0.a();

        builder.s_2 = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
        builder.t_2 = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
        builder.r = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);

        builder.a(new HeaderInterceptor(null));
        builder.a(new EncryptInterceptor(null));
        builder.a(new DecryptInterceptor(null));

        client = new c0(builder);
    }
}
