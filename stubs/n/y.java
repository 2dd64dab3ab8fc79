package n;

import java.util.List;

/**
 * Stand-in name for OkHttp's HttpUrl as the app's Retrofit set-up parses the base URL with its builder (whose parse is
 * package-private in okhttp3): g is the path segments; hands on to okhttp3.HttpUrl.
 */
public class y {
    public final okhttp3.HttpUrl real;
    public final List<String> g;

    y(okhttp3.HttpUrl real) {
        this.real = real;
        this.g = real.pathSegments();
    }

    /** Builder: d(base, input) parses input, a() builds. */
    public static class a {
        okhttp3.HttpUrl.Builder builder;

        public a d(y base, String input) {
            okhttp3.HttpUrl url = base == null ? okhttp3.HttpUrl.get(input) : base.real.resolve(input);
            if (url == null) {
                throw new IllegalArgumentException("Invalid URL: " + input);
            }
            builder = url.newBuilder();
            return this;
        }

        public y a() {
            // Before d(), this throws NullPointerException; OkHttp's builder throws
            // IllegalStateException.
            return new y(builder.build());
        }
    }
}
