package n;

import java.io.IOException;

/** Stand-in name for OkHttp's Interceptor: the app's interceptors implement it; n.c0 hands them on to okhttp3. */
public interface z {
    j0 a(a chain) throws IOException;

    /** The interceptor chain: b() is the request, a(request) proceeds. */
    interface a {
        e0 b();

        /**
         * Declares no IOException, unlike OkHttp's Chain.proceed; c0 rethrows it unchecked.
         */
        j0 a(e0 request);
    }
}
