/*
 * Copies the builder's timeouts and, in order, its interceptors into a real okhttp3 client; each
 * interceptor sees a chain that converts requests and responses to and from okhttp3.
 */
package n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Stand-in name for OkHttpClient: built from c0.a, it hands on to a real okhttp3.OkHttpClient. */
public class c0 {
    public final okhttp3.OkHttpClient real;

    public c0(a builder) {
        okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(builder.s_2, TimeUnit.MILLISECONDS)
                .readTimeout(builder.t_2, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.r, TimeUnit.MILLISECONDS);
        for (z interceptor : builder.c) {
            b.addInterceptor(chain -> intercept(interceptor, chain));
        }
        real = b.build();
    }

    static okhttp3.Response intercept(z interceptor, okhttp3.Interceptor.Chain chain) throws IOException {
        return interceptor.a(new z.a() {
            @Override
            public e0 b() {
                return e0.of(chain.request());
            }

            @Override
            public j0 a(e0 request) {
                try {
                    return j0.of(chain.proceed(request.toReal()));
                } catch (IOException e) {
                    throw j0.<RuntimeException>sneaky(e);
                }
            }
        }).toReal();
    }

    /** Builder: s_2, t_2 and r are the connect, read and write timeouts in milliseconds. */
    public static class a {
        public int s_2 = 10_000;
        public int t_2 = 10_000;
        public int r = 10_000;
        final List<z> c = new ArrayList<>();

        public a a(z interceptor) {
            c.add(interceptor);
            return this;
        }
    }
}
