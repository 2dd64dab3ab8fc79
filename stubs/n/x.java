package n;

/** Stand-in name for OkHttp's Headers; c() gives a builder (d removes a name, a adds, c builds). */
public class x {
    public final okhttp3.Headers real;

    x(okhttp3.Headers real) {
        this.real = real;
    }

    public a c() {
        return new a(real.newBuilder());
    }

    public static class a {
        final okhttp3.Headers.Builder real;

        a(okhttp3.Headers.Builder real) {
            this.real = real;
        }

        public a d(String name) {
            real.removeAll(name);
            return this;
        }

        public a a(String name, String value) {
            real.add(name, value);
            return this;
        }

        public x c() {
            return new x(real.build());
        }
    }
}
