package app.network.api;

import java.util.concurrent.TimeUnit;

import n.c0;

public class HttpClientHolder {

    public static final c0 client;

    static {
        c0.a builder = new c0.a();

        builder.s_2 = n.o0.c.d("timeout", 15L, TimeUnit.SECONDS);
        builder.t_2 = n.o0.c.d("timeout", 15L, TimeUnit.SECONDS);
        builder.r = n.o0.c.d("timeout", 15L, TimeUnit.SECONDS);

        builder.a(new HeaderInterceptor(null));
        builder.a(new EncryptInterceptor(null));
        builder.a(new DecryptInterceptor(null));

        client = new c0(builder);
    }
}
